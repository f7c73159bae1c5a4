package app.battery;

/** The running charge session: percent gained, speed in %/h and duration in seconds. */
public final class ChargeState {
    /**
     * These are static fields, so they fall back to their defaults whenever the process starts
     * again.
     */
    public static boolean isCharging;
    public static int chargedPercent;
    public static double chargingSpeed;
    public static long chargingDuration;

    private ChargeState() {
    }
}
