// Stand-in of the treasury framework's term helper.
package kd.tmc.fbp.common.helper;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class TermHelper {
    /**
     * The term from start to end as text: whole years ("1y"), else whole months ("6m"), else days
     * ("45d"); "0d" when end is before start, null when a date is missing.
     */
    public static String callTermLargeEqualZore(Date start, Date end) {
        if (start == null || end == null) {
            return null;
        }
        LocalDate from = toLocalDate(start);
        LocalDate to = toLocalDate(end);
        if (to.isBefore(from)) {
            return "0d";
        }
        long months = Period.between(from, to).toTotalMonths();
        if (months > 0 && from.plusMonths(months).equals(to)) {
            return months % 12 == 0 ? months / 12 + "y" : months + "m";
        }
        return ChronoUnit.DAYS.between(from, to) + "d";
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
