/*
 * An immutable record of one reading. Every field is final and set once by the constructor, in
 * parameter order.
 */
package app.battery;

/** One battery reading of the table batteryHistory. */
public final class BatteryHistoryEntity {
    /**
     * DayHistoryFragment turns this into hours of the day for the x position of its chart points.
     */
    public final long timestamp;
    public final int level;
    public final int current;
    public final int temperature;
    public final float power;
    public final float voltage;
    public final boolean isCharging;

    public BatteryHistoryEntity(long timestamp, int level, int current, int temperature, float power, float voltage, boolean isCharging) {
        this.timestamp = timestamp;
        this.level = level;
        this.current = current;
        this.temperature = temperature;
        this.power = power;
        this.voltage = voltage;
        this.isCharging = isCharging;
    }
}
