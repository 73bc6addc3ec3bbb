package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Checks of the hand-entered fields of deposit initialisation bills; each returns true when the
 * values do NOT pass. A zero amount counts as empty, as the import turns an empty amount into zero.
 */
public class DepositHelper {
    /**
     * The redeemed amount must be less than the deposit amount.
     */
    public static boolean validateHandRedeemAmt(BigDecimal handRedeemAmt, BigDecimal amount) {
        // Equal counts as failing: 100 of 100 fails, 99 passes. A null argument throws rather than
        // passing.
        return handRedeemAmt.compareTo(amount) >= 0;
    }

    /**
     * The last accrual end date, when given, must be after the interest start date.
     */
    public static boolean validateHandEndPre(Date handEndPreDate, Date intDate) {
        return isNotAfter(handEndPreDate, intDate);
    }

    /**
     * The last revenue date, when given, must be after the interest start date.
     */
    public static boolean validateHandLastRev(Date handLastRevenueDate, Date intDate) {
        return isNotAfter(handLastRevenueDate, intDate);
    }

    /**
     * The last revenue date and the revenue amount are both given or both empty.
     */
    public static boolean validateHandAmtAndDate(Date handLastRevenueDate, BigDecimal handRevenueAmt) {
        // Fails when exactly one is given; a zero amount counts as empty, so a date with amount 0
        // fails.
        return (handLastRevenueDate == null) != isEmpty(handRevenueAmt);
    }

    /**
     * A redeemed amount needs a revenue amount.
     */
    public static boolean validateHandReleaseAndRevenue(BigDecimal handRedeemAmt, BigDecimal handRevenueAmt) {
        // A zero redeemed amount counts as empty and passes whatever the revenue amount is.
        return !isEmpty(handRedeemAmt) && isEmpty(handRevenueAmt);
    }

    /**
     * When both are given, the last accrual end date must not be before the last revenue date.
     */
    public static boolean validateHandEndPreAndRev(Date handEndPreDate, Date handLastRevenueDate) {
        // The same day passes; a missing date on either side passes.
        return handEndPreDate != null && handLastRevenueDate != null && handEndPreDate.before(handLastRevenueDate);
    }

    private static boolean isNotAfter(Date date, Date intDate) {
        // A missing date or interest start passes; the same day as the interest start fails.
        return date != null && intDate != null && !date.after(intDate);
    }

    private static boolean isEmpty(BigDecimal amount) {
        // signum, not equals(ZERO), so "0.00" counts as empty too.
        return amount == null || amount.signum() == 0;
    }
}
