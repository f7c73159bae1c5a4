package app.battery;

/** The battery details shown by BatteryInfoViewModel. */
public final class BatteryInfo {
}
