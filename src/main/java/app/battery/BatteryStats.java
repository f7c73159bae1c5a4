package app.battery;

import java.util.Locale;

/** Screen-on/off and sleep statistics since the charger was last unplugged (times in seconds, drains in %). */
public final class BatteryStats {
    public static double activeDrain;
    public static double idleDrain;
    public static int screenOnDrain;
    public static int screenOffDrain;
    public static long screenOnTime;
    public static long screenOffTime;
    public static long deepSleepTime;
    public static long lastDeepSleepTime;
    public static long cpuAwakeTime;
    public static long lastAwakeTime;

    private BatteryStats() {
    }

    /** Seconds as "1h 05m" or "5m 03s". */
    public static String formatDuration(long seconds) {
        // For example, 3725 s gives 1 hour and 2 minutes, so "1h 02m". The seconds are dropped
        // once there is a whole hour.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %02dm", hours, minutes);
        }
        // Under an hour, 125 s gives "2m 05s".
        return String.format(Locale.getDefault(), "%dm %02ds", minutes, seconds % 60);
    }
}
