/*
 * Runs as a foreground service. Once started, it reads the battery status every second on one
 * scheduler thread and passes each reading to onReading. That method updates the charging session
 * kept in the preferences, emits the status to a BatteryUpdateCollector and checks the level and
 * temperature alarms. A BatteryStateReceiver is registered for screen-on and screen-off
 * broadcasts. The static handlers add each finished screen period's seconds and drain to static
 * totals, which updateScreenStats combines with the running period into BatteryStats. The statics
 * are volatile so that writes made on one thread are seen by the others.
 */
package com.daldero.batterysense.batterymonitorservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.battery.BatteryStateReceiver;
import app.battery.BatteryStats;
import app.battery.BatteryUpdateCollector;
import app.battery.ChargeState;
import app.history.model.HistoryEntry;
import app.inject.ServiceComponentManager;
import app.util.AlertHelper;
import app.util.ui.ViewUtils;

import com.daldero.batterysense.R;
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import model.BatteryStatus;

/**
 * The foreground service that reads the battery every second: its ongoing notification, the
 * battery history, the charging sessions and the screen statistics.
 */
public class BatteryMonitorService extends Service implements GeneratedComponentManager<Object> {
    public static final String CHANNEL_ID = "battery_monitor";
    public static final String ACTION_START = "START";
    public static final String ACTION_STOP = "STOP";

    /**
     * Set by startService and cleared by stopService; a START that arrives while it is true does
     * nothing.
     */
    public static volatile boolean isServiceRunning;
    public static volatile boolean fullChargeNotified;
    /**
     * Starts true; updateScreenStats adds the running period to the on totals or the off totals
     * according to this flag.
     */
    public static volatile boolean isScreenOn = true;
    /**
     * Seconds of finished screen-on and screen-off periods. They are restored at start and zeroed
     * at each switch between charging and not charging after the first reading.
     */
    public static volatile long screenOnTime;
    public static volatile long screenOffTime;
    /**
     * Seconds: the elapsed-minus-uptime sleep total taken at the last screen-off, and a stored
     * offset that updateScreenStats adds back.
     */
    public static volatile long deepSleepOffset;
    public static volatile long deepSleepAtScreenOff;
    /**
     * elapsedRealtime in ms at the last screen change; unlike uptimeMillis, it keeps counting
     * through deep sleep.
     */
    public static volatile long lastScreenChange = SystemClock.elapsedRealtime();
    /**
     * Battery level at the start of the current screen period, from which drain is measured; -1
     * until the first reading or screen change.
     */
    public static volatile int levelAtScreenChange = -1;
    /**
     * Percentage points lost during finished screen-on and screen-off periods.
     */
    public static volatile int screenOnDrain;
    public static volatile int screenOffDrain;

    public BatteryMonitoringDataSource dataSource;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public BatteryStateReceiver screenReceiver;
    public ScheduledExecutorService reader;
    /**
     * -1 until the first reading; the screen handlers measure drain down to this level.
     */
    public int lastLevel = -1;
    /**
     * Null before the first reading, so the first reading opens a session without storing one.
     */
    public Boolean wasCharging;

    private boolean injected;
    private ServiceComponentManager componentManager;

    /** Starts the service, which keeps running until {@link #stop} (service state "STARTED"). */
    public static void start(Context context) {
        // startForegroundService obliges the service to call startForeground shortly afterwards,
        // which onCreate does.
        ContextCompat.startForegroundService(context,
                new Intent(context, BatteryMonitorService.class).setAction(ACTION_START));
    }

    public static void stop(Context context) {
        // When the saved state is already STOPPED, no intent is sent, so the service is not
        // created just to stop it.
        if (ViewUtils.getServiceState(context) == ServiceState.STOPPED) {
            return;
        }
        context.startService(new Intent(context, BatteryMonitorService.class).setAction(ACTION_STOP));
    }

    @Override
    public Object generatedComponent() {
        // Created on the first call; onCreate makes that call for injection.
        if (componentManager == null) {
            componentManager = new ServiceComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs once, before super.onCreate and before startService reads dataSource.
        if (!injected) {
            injected = true;
            ((BatteryMonitorService_GeneratedInjector) generatedComponent()).injectBatteryMonitorService(this);
        }
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.monitorChannel), NotificationManager.IMPORTANCE_LOW));
        // setOnlyAlertOnce keeps later posts with this builder from sounding again.
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_charging)
                .setContentTitle(getString(R.string.monitorChannel))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        // Notification id 1 marks the service as foreground right after creation, as
        // startForegroundService requires.
        startForeground(1, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a START_STICKY service with a null intent, and that case counts as a
        // start.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopService();
        } else {
            startService();
        }
        return START_STICKY;
    }

    private void startService() {
        if (isServiceRunning) {
            return;
        }
        isServiceRunning = true;
        ViewUtils.saveServiceState(this, ServiceState.STARTED);
        SharedPreferences prefs = dataSource.repository.prefs;
        // The screen totals saved in the preferences carry over a restart, and the running period
        // begins at this moment.
        screenOnTime = prefs.getLong("screenOnTime", 0L);
        screenOffTime = prefs.getLong("screenOffTime", 0L);
        lastScreenChange = SystemClock.elapsedRealtime();
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // this one is registered here.
        screenReceiver = new BatteryStateReceiver(3, this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
        reader = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, each read starts one second after the previous one ends, so reads
        // never overlap; the first read runs at once.
        reader.scheduleWithFixedDelay(this::readBattery, 0, 1, TimeUnit.SECONDS);
    }

    private void stopService() {
        if (reader != null) {
            // shutdownNow interrupts a read in progress, and readBattery then restores the
            // interrupt flag.
            reader.shutdownNow();
            reader = null;
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        isServiceRunning = false;
        ViewUtils.saveServiceState(this, ServiceState.STOPPED);
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        stopSelf();
    }

    private void readBattery() {
        try {
            // runBlocking holds the scheduler thread until the flow's first status arrives, giving
            // one reading per tick; a flow that ends with no value makes first throw.
            onReading(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(dataSource.batteryStatus(), continuation)));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the executor still sees the interruption from
            // shutdownNow.
            Thread.currentThread().interrupt();
        }
    }

    /** One reading: the charging session, label 9 of BatteryUpdateCollector, then the alarms. */
    public void onReading(BatteryStatus status) throws InterruptedException {
        // Any status other than UNKNOWN or DISCHARGING counts as charging, so FULL and
        // NOT_CHARGING count too.
        boolean charging = status.status != BatteryManager.BATTERY_STATUS_UNKNOWN && status.status != BatteryManager.BATTERY_STATUS_DISCHARGING;
        lastLevel = status.level;
        if (levelAtScreenChange < 0) {
            levelAtScreenChange = status.level;
        }
        recordSession(charging, status.level);
        // Emits on the reader thread and blocks until the collector returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new BatteryUpdateCollector(9, this).emit(status, continuation));
        AlertHelper.checkAlarms(this, status.level, status.temperature);
    }

    /** Opens a session when charging starts and stores it in chargingHistory when charging stops. */
    private void recordSession(boolean charging, int level) {
        SharedPreferences prefs = dataSource.repository.prefs;
        long now = System.currentTimeMillis();
        // Runs on the first reading and at each switch between charging and not charging.
        if (wasCharging == null || wasCharging != charging) {
            // A session is stored only at a real switch that has a saved start. After a service
            // start, the first reading overwrites any older start without storing it.
            if (wasCharging != null && prefs.contains("sessionStart")) {
                long start = prefs.getLong("sessionStart", now);
                int startLevel = prefs.getInt("sessionStartLevel", level);
                // For example, 30 min from 40% to 70% gives hours 0.5, change 30 and a charge rate
                // of 60 %/h. A discharge from 80% to 60% over 2 h gives change -20 and a drain
                // rate of 10 %/h. A zero duration gives null rates.
                double hours = (now - start) / 3600000.0;
                int change = level - startLevel;
                // The duration is passed in seconds. Only the rate matching the session's
                // direction is set, and the other stays null.
                HistoryEntry session = new HistoryEntry(wasCharging, startLevel, level,
                        change, start, now, (now - start) / 1000,
                        wasCharging && hours > 0 ? change / hours : null,
                        !wasCharging && hours > 0 ? -change / hours : null);
                int capacity = prefs.getInt("capacity", 0);
                if (!wasCharging && capacity > 0) {
                    // The discharge's screen-on/off drain and time, counted since the last unplug.
                    updateScreenStats(this);
                    // The entry's startPercent, endPercent, startedAt and endedAt fields take the
                    // screen-on and screen-off drain and seconds. lastLevel already holds this
                    // reading's level when they are computed.
                    session.startPercent = (double) BatteryStats.screenOnDrain;
                    session.endPercent = (double) BatteryStats.screenOffDrain;
                    session.startedAt = BatteryStats.screenOnTime;
                    session.endedAt = BatteryStats.screenOffTime;
                    session.capacity = (double) capacity;
                }
                dataSource.repository.chargingHistoryDao.insert(session);
            }
            // The new session starts at this reading; apply writes the change asynchronously.
            prefs.edit().putLong("sessionStart", now).putInt("sessionStartLevel", level).apply();
            // Screen totals restart with each new session, except on the first reading, which
            // keeps the values restored in startService.
            if (wasCharging != null) {
                screenOnTime = 0;
                screenOffTime = 0;
                screenOnDrain = 0;
                screenOffDrain = 0;
                deepSleepOffset = 0;
                lastScreenChange = SystemClock.elapsedRealtime();
                levelAtScreenChange = level;
            }
            wasCharging = charging;
        }
        if (charging) {
            // For example, a session started at 35% that is now at 62% gives 27. With no saved
            // start, the default is this level, which gives 0.
            ChargeState.chargedPercent = level - prefs.getInt("sessionStartLevel", level);
        }
    }

    /** The start time (ms) and start level of the running session. */
    public Pair<Long, Integer> chargingSession() {
        SharedPreferences prefs = dataSource.repository.prefs;
        // With nothing saved, the start is the current time and the start level is 0.
        return new Pair<>(prefs.getLong("sessionStart", System.currentTimeMillis()), prefs.getInt("sessionStartLevel", 0));
    }

    public BatteryMonitoringDataSource repository() {
        return dataSource;
    }

    /**
     * Returns the same data source as repository().
     */
    public BatteryMonitoringDataSource getPreferences() {
        return dataSource;
    }

    /** Brings BatteryStats up to date with the running screen period. */
    public static void updateScreenStats(BatteryMonitorService service) {
        // Seconds of the screen period still running, and the points lost in it; the max with 0
        // stops a level rise during charging from lowering the drain.
        long running = (SystemClock.elapsedRealtime() - lastScreenChange) / 1000;
        int drained = Math.max(levelAtScreenChange - service.lastLevel, 0);
        // For example, with 600 s stored as on-time, a screen that has been on for 90 more seconds
        // and 3 points lost since the change: screenOnTime becomes 690, screenOnDrain grows by 3,
        // and the off totals stay unchanged.
        BatteryStats.screenOnTime = screenOnTime + (isScreenOn ? running : 0);
        BatteryStats.screenOffTime = screenOffTime + (isScreenOn ? 0 : running);
        BatteryStats.screenOnDrain = screenOnDrain + (isScreenOn ? drained : 0);
        BatteryStats.screenOffDrain = screenOffDrain + (isScreenOn ? 0 : drained);
        if (!isScreenOn) {
            // elapsedRealtime minus uptimeMillis is the time spent asleep since boot. Subtracting
            // its value at screen-off leaves this off period's sleep in seconds, to which the
            // stored offset is added.
            BatteryStats.deepSleepTime = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) / 1000
                    - deepSleepAtScreenOff + deepSleepOffset;
            BatteryStats.cpuAwakeTime = BatteryStats.screenOffTime - BatteryStats.deepSleepTime;
        }
    }

    /** A reading arrived after the service was stopped. */
    public static void onInactiveUpdate(BatteryMonitorService service) {
        // Stops only this instance; onDestroy then runs stopService if isServiceRunning is still
        // true.
        service.stopSelf();
    }

    /** The screen went on: the screen-off period ends. */
    public static void handleScreenOn(BatteryMonitorService service) {
        long now = SystemClock.elapsedRealtime();
        screenOffTime += (now - lastScreenChange) / 1000;
        screenOffDrain += Math.max(levelAtScreenChange - service.lastLevel, 0);
        // Only the off total is saved here; the on total is saved through saveScreenOnTime.
        service.dataSource.repository.editor.putLong("screenOffTime", screenOffTime).apply();
        lastScreenChange = now;
        // The next screen-on period is measured from this moment and this level.
        levelAtScreenChange = service.lastLevel;
    }

    /** The screen went off: the screen-on period ends and deep sleep is counted from here. */
    public static void handleScreenOff(BatteryMonitorService service) {
        long now = SystemClock.elapsedRealtime();
        screenOnTime += (now - lastScreenChange) / 1000;
        screenOnDrain += Math.max(levelAtScreenChange - service.lastLevel, 0);
        lastScreenChange = now;
        levelAtScreenChange = service.lastLevel;
        // Sleep since boot at this moment, in seconds; updateScreenStats subtracts it to get the
        // sleep of this period.
        deepSleepAtScreenOff = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) / 1000;
        // Defaults to 0 when no deepSleepInitialValue is saved.
        deepSleepOffset = service.dataSource.repository.prefs.getLong("deepSleepInitialValue", 0L);
    }

    /** Stores the screen-on total kept at a screen change. */
    public void saveScreenOnTime(long now) {
        // Stores the finished-period total as it stands, without the running period.
        dataSource.repository.editor.putLong("screenOnTime", screenOnTime).apply();
    }

    /** Stores the screen-off total kept at a screen change. */
    public void saveScreenOffTime(long now) {
        dataSource.repository.editor.putLong("screenOffTime", screenOffTime).apply();
    }

    @Override
    public void onDestroy() {
        // When the system destroys the service without a STOP, this still stops the reader and
        // unregisters the receiver.
        if (isServiceRunning) {
            stopService();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind; the service is used only through start intents.
        return null;
    }
}
