package app.battery;

import android.content.Context;
import android.os.BatteryManager;

/** Readings of the battery that onboarding stores. */
public final class BatteryHelper {
    private BatteryHelper() {
    }

    /** The battery level in percent. */
    public static int level(Context context) {
        // On devices that do not support it, this property may give Integer.MIN_VALUE or 0 instead
        // of a percent.
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
