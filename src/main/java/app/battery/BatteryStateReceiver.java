package app.battery;

import analytics.Flags;
import analytics.Logger;
import analytics.ReceiverTask;
import analytics.ServiceHelper;
import analytics.TaskQueue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;

import dispatch.Dispatcher;

import intents.BatteryIntents;

import prefs.PreferenceStore;

import stats.ScreenStats;

public final class BatteryStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public BatteryStateReceiver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                String action = intent.getAction();
                if (action != null) {
                    // Switch on hashCode is only a fast path; equals still confirms the action, so
                    // a hash collision falls through to return.
                    switch (action.hashCode()) {
                        case -1886648615:
                            if (!action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                                return;
                            }
                            dashboardFragment.getViewModel().chargerConnected.setValue(Boolean.FALSE);
                            return;
                        case 1019184907:
                            if (!action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                                return;
                            }
                            dashboardFragment.getViewModel().chargerConnected.setValue(Boolean.TRUE);
                            return;
                    }
                    return;
                }
                return;
            case 1:
                ServiceHelper serviceHelper = (ServiceHelper) this.target;
                // Null intents or actions are logged and ignored, never passed on.
                if (intent == null) {
                    Logger logger = serviceHelper.logger;
                    ServiceHelper.checkInitialized(logger);
                    logger.warning.log("App receiver called with null intent");
                    return;
                }
                String action2 = intent.getAction();
                if (action2 == null) {
                    Logger logger2 = serviceHelper.logger;
                    ServiceHelper.checkInitialized(logger2);
                    logger2.warning.log("App receiver called with null action");
                    return;
                }
                if (action2.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    // Called before the flag check that follows it.
                    I3_2.a();
                    if (serviceHelper.config.isEnabled(null, Flags.triggersReceiverEnabled)) {
                        Logger logger3 = serviceHelper.logger;
                        ServiceHelper.checkInitialized(logger3);
                        logger3.verbose.log("App receiver notified triggers are available");
                        TaskQueue taskQueue = serviceHelper.taskQueue;
                        ServiceHelper.checkInitialized(taskQueue);
                        ReceiverTask receiverTask = new ReceiverTask(3);
                        receiverTask.target = serviceHelper;
                        taskQueue.post(receiverTask);
                    }
                } else if (action2.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                    if (serviceHelper.config.isEnabled(null, Flags.batchesReceiverEnabled)) {
                        Logger logger4 = serviceHelper.logger;
                        ServiceHelper.checkInitialized(logger4);
                        logger4.verbose.log("[sgtm] App Receiver notified batches are available");
                        TaskQueue taskQueue2 = serviceHelper.taskQueue;
                        ServiceHelper.checkInitialized(taskQueue2);
                        ReceiverTask receiverTask2 = new ReceiverTask(4);
                        // Passes this receiver as the task target, unlike the triggers branch
                        // which passes the helper.
                        receiverTask2.target = this;
                        taskQueue2.post(receiverTask2);
                    }
                } else {
                    Logger logger5 = serviceHelper.logger;
                    ServiceHelper.checkInitialized(logger5);
                    logger5.warning.log("App receiver called with unknown action");
                }
                return;
            case 2:
                ((Dispatcher) this.target).dispatch();
                return;
            default:
                String action3 = null;
                if (intent != null) {
                    action3 = intent.getAction();
                }
                if (action3 != null) {
                    BatteryMonitorService batteryMonitorService = (BatteryMonitorService) this.target;
                    if (action3.equals("android.intent.action.SCREEN_ON")) {
                        // Screen flag is set before handleScreenOn runs, so that handler sees the
                        // new state.
                        BatteryMonitorService.isScreenOn = true;
                        BatteryMonitorService.handleScreenOn(batteryMonitorService);
                        long j2 = BatteryMonitorService.deepSleepOffset;
                        IntentFilter intentFilter = BatteryIntents.filter;
                        long j = BatteryMonitorService.deepSleepAtScreenOff;
                        // Deep sleep seconds accumulated since the screen went off.
                        long j3 = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) / 1000 - j + j2;
                        ScreenStats.deepSleepTime = j3;
                        // Only positive values replace the last recorded deep sleep, so a zero or
                        // negative value keeps the previous one.
                        if (j3 > 0) {
                            ScreenStats.lastDeepSleepTime = j3;
                        }
                        P1_2 preferences = batteryMonitorService.getPreferences();
                        long deepSleep = ScreenStats.deepSleepTime;
                        SharedPreferences.Editor editor = ((PreferenceStore) preferences.q).editor;
                        editor.putLong("deepSleepInitialValue", deepSleep);
                        editor.apply();
                        // Awake time is stored screen-off duration minus deep sleep; it can go
                        // negative, and then lastAwakeTime is kept.
                        long j4 = ((PreferenceStore) batteryMonitorService.getPreferences().q).preferences.getLong("screenOffTime", 0L) - ScreenStats.deepSleepTime;
                        ScreenStats.awakeTime = j4;
                        if (j4 > 0) {
                            ScreenStats.lastAwakeTime = j4;
                        }
                        P1_2 preferences2 = batteryMonitorService.getPreferences();
                        long awake = ScreenStats.awakeTime;
                        SharedPreferences.Editor editor2 = ((PreferenceStore) preferences2.q).editor;
                        editor2.putLong("deviceAwake", awake);
                        editor2.apply();
                        // Call is made before screenOnTime is read back from preferences.
                        batteryMonitorService.getPreferences().q(System.currentTimeMillis());
                        BatteryMonitorService.screenOnTime = ((PreferenceStore) batteryMonitorService.getPreferences().q).preferences.getLong("screenOnTime", 0L);
                    } else if (action3.equals("android.intent.action.SCREEN_OFF")) {
                        BatteryMonitorService.isScreenOn = false;
                        BatteryMonitorService.handleScreenOff(batteryMonitorService);
                        P1_2 preferences3 = batteryMonitorService.getPreferences();
                        IntentFilter intentFilter2 = BatteryIntents.filter;
                        // Call is made before screenOffTime is read back from preferences.
                        preferences3.q(System.currentTimeMillis());
                        BatteryMonitorService.screenOffTime = ((PreferenceStore) batteryMonitorService.getPreferences().q).preferences.getLong("screenOffTime", 0L);
                    }
                }
                return;
        }
    }

    /**
     * Same as kind 1: the helper is the target for the measurement actions.
     */
    public BatteryStateReceiver(ServiceHelper serviceHelper) {
        this.kind = 1;
        this.target = serviceHelper;
    }
}
