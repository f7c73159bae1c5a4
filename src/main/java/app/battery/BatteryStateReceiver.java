/*
 * Broadcast receiver whose behaviour depends on kind. Kind 0 treats target as a DashboardFragment
 * and turns power connected and disconnected broadcasts into the view model's charging flag. Any
 * other kind treats target as a BatteryMonitorService and tracks screen on and off. On screen on
 * it works out deep sleep and awake time into static BatteryStats fields, saves them through the
 * service's preferences, then stamps the screen-on time. On screen off it stamps the screen-off
 * time, which the next screen-on event reads back from preferences.
 */
package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import app.battery.data.BatteryRepository;

import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource;

public final class BatteryStateReceiver extends BroadcastReceiver {
    /**
     * Chooses the branch in onReceive: 0 for the dashboard, any other value for the monitor
     * service. It also fixes which type target must be, because target is cast without a check.
     */
    public final int kind;
    public final Object target;

    public BatteryStateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                String action = intent.getAction();
                // A null action makes the dashboard branch do nothing.
                if (action != null) {
                    // The hash switch only narrows the action to a candidate case. The equals
                    // check then confirms the exact action. Any other action returns and leaves
                    // the charging flag as it was.
                    switch (action.hashCode()) {
                        case -1886648615:
                            if (!action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                                return;
                            }
                            dashboardFragment.getViewModel().mutableChargingState.setValue(Boolean.FALSE);
                            return;
                        case 1019184907:
                            if (!action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                                return;
                            }
                            dashboardFragment.getViewModel().mutableChargingState.setValue(Boolean.TRUE);
                            return;
                    }
                    return;
                }
                return;
            default:
                String screenAction = null;
                // This branch accepts a null intent or a null action and then does nothing.
                if (intent != null) {
                    screenAction = intent.getAction();
                }
                if (screenAction != null) {
                    BatteryMonitorService batteryMonitorService = (BatteryMonitorService) this.target;
                    if (screenAction.equals("android.intent.action.SCREEN_ON")) {
                        // isScreenOn is set before handleScreenOn runs, so the handler already
                        // sees the new state.
                        BatteryMonitorService.isScreenOn = true;
                        BatteryMonitorService.handleScreenOn(batteryMonitorService);
                        // elapsedRealtime minus uptimeMillis is the time the device has slept
                        // since boot, divided by 1000 to get seconds. Subtracting the value
                        // captured at screen off and adding the offset leaves the sleep for this
                        // screen-off span. Example: 5000 s slept since boot, 4700 at screen off
                        // and offset 0 give 300.
                        long sleepOffset = BatteryMonitorService.deepSleepOffset;
                        long sleepAtOff = BatteryMonitorService.deepSleepAtScreenOff;
                        // Deep sleep seconds accumulated since the screen went off.
                        long sleepTime = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) / 1000 - sleepAtOff + sleepOffset;
                        BatteryStats.deepSleepTime = sleepTime;
                        // lastDeepSleepTime keeps the latest positive figure. A zero or negative
                        // result still overwrites deepSleepTime but leaves lastDeepSleepTime
                        // unchanged.
                        if (sleepTime > 0) {
                            BatteryStats.lastDeepSleepTime = sleepTime;
                        }
                        BatteryMonitoringDataSource preferences = batteryMonitorService.getPreferences();
                        long deepSleep = BatteryStats.deepSleepTime;
                        SharedPreferences.Editor editor = preferences.repository.editor;
                        editor.putLong("deepSleepInitialValue", deepSleep);
                        editor.apply();
                        // Awake time is the stored screenOffTime value minus deepSleepTime. If no
                        // screenOffTime is stored, the default 0 makes the result negative, and
                        // lastAwakeTime then keeps its earlier value.
                        long awakeTime = batteryMonitorService.getPreferences().repository.prefs.getLong("screenOffTime", 0L) - BatteryStats.deepSleepTime;
                        BatteryStats.cpuAwakeTime = awakeTime;
                        if (awakeTime > 0) {
                            BatteryStats.lastAwakeTime = awakeTime;
                        }
                        BatteryMonitoringDataSource awakePrefs = batteryMonitorService.getPreferences();
                        long awake = BatteryStats.cpuAwakeTime;
                        SharedPreferences.Editor awakeEditor = awakePrefs.repository.editor;
                        awakeEditor.putLong("deviceAwake", awake);
                        awakeEditor.apply();
                        // Stores screenOnTime before it is read back from preferences.
                        batteryMonitorService.saveScreenOnTime(System.currentTimeMillis());
                        BatteryMonitorService.screenOnTime = batteryMonitorService.getPreferences().repository.prefs.getLong("screenOnTime", 0L);
                    } else if (screenAction.equals("android.intent.action.SCREEN_OFF")) {
                        // isScreenOn is cleared before handleScreenOff runs, so that handler sees
                        // the screen as off.
                        BatteryMonitorService.isScreenOn = false;
                        BatteryMonitorService.handleScreenOff(batteryMonitorService);
                        BatteryMonitoringDataSource offPrefs = batteryMonitorService.getPreferences();
                        // Stores screenOffTime before it is read back from preferences.
                        batteryMonitorService.saveScreenOffTime(System.currentTimeMillis());
                        BatteryMonitorService.screenOffTime = batteryMonitorService.getPreferences().repository.prefs.getLong("screenOffTime", 0L);
                    }
                }
                return;
        }
    }
}
