/*
 * Formats dashboard numbers to one decimal in the default locale. For example, 12.34 gives "12.3%"
 * as a percent and "12.3%/h" as a rate.
 */
package format;

import java.util.Locale;

/** Number texts of the dashboard. */
public final class Formats {
    private Formats() {
    }

    public static String formatPercent(double value) {
        return String.format(Locale.getDefault(), "%.1f%%", value);
    }

    public static String formatRate(double value) {
        return String.format(Locale.getDefault(), "%.1f%%/h", value);
    }
}
