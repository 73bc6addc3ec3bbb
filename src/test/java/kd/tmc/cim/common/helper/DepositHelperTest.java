/*
 * Checks the boundary cases of each DepositHelper check, remembering that true means the values
 * fail.
 */
package kd.tmc.cim.common.helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.tmc.fbp.common.util.DateUtils;

class DepositHelperTest {
    /**
     * Parsed with the same pattern the import example uses for its dates.
     */
    private static final Date JAN_1 = DateUtils.stringToDate("2023-01-01", "yyyy-MM-dd");
    private static final Date FEB_1 = DateUtils.stringToDate("2023-02-01", "yyyy-MM-dd");

    @Test
    void redeemedMustBeLessThanAmount() {
        assertFalse(DepositHelper.validateHandRedeemAmt(new BigDecimal("99"), new BigDecimal("100")));
        // Equal amounts fail because the redeemed amount must be strictly less: 100 against 100
        // gives compareTo 0, and 0 >= 0 is true.
        assertTrue(DepositHelper.validateHandRedeemAmt(new BigDecimal("100"), new BigDecimal("100")));
    }

    @Test
    void givenDatesMustBeAfterInterestStart() {
        assertFalse(DepositHelper.validateHandEndPre(FEB_1, JAN_1));
        // The same day as interest start fails, since the date must be strictly after it.
        assertTrue(DepositHelper.validateHandEndPre(JAN_1, JAN_1));
        // A null date passes, because a date that is not given is not checked.
        assertFalse(DepositHelper.validateHandEndPre(null, JAN_1));
        assertFalse(DepositHelper.validateHandLastRev(FEB_1, JAN_1));
        assertTrue(DepositHelper.validateHandLastRev(JAN_1, FEB_1));
        assertFalse(DepositHelper.validateHandLastRev(null, JAN_1));
    }

    @Test
    void revenueDateAndAmountGoTogether() {
        assertFalse(DepositHelper.validateHandAmtAndDate(JAN_1, BigDecimal.TEN));
        // Zero counts as empty, so a null date with a zero amount is a consistent pair.
        assertFalse(DepositHelper.validateHandAmtAndDate(null, BigDecimal.ZERO));
        // A date with a zero amount fails: the date is given but the amount reads as empty.
        assertTrue(DepositHelper.validateHandAmtAndDate(JAN_1, BigDecimal.ZERO));
        assertTrue(DepositHelper.validateHandAmtAndDate(null, BigDecimal.TEN));
    }

    @Test
    void redeemedNeedsRevenue() {
        assertFalse(DepositHelper.validateHandReleaseAndRevenue(BigDecimal.TEN, BigDecimal.ONE));
        assertFalse(DepositHelper.validateHandReleaseAndRevenue(BigDecimal.ZERO, BigDecimal.ZERO));
        assertTrue(DepositHelper.validateHandReleaseAndRevenue(BigDecimal.TEN, BigDecimal.ZERO));
    }

    @Test
    void accrualEndMustNotBeBeforeRevenueDate() {
        // Equal dates pass, because only an accrual end strictly before the revenue date fails.
        assertFalse(DepositHelper.validateHandEndPreAndRev(FEB_1, FEB_1));
        assertFalse(DepositHelper.validateHandEndPreAndRev(null, FEB_1));
        assertTrue(DepositHelper.validateHandEndPreAndRev(JAN_1, FEB_1));
    }
}
