/*
 * Tests the battery monitor service under Robolectric: the notification text, history rows and
 * their pruning, the full-charge and level alarms, screen times, and the sessions shown on the
 * detail screen. Each test fakes a reading with setBattery() and starts the service through
 * start(), the way the app does. It then waits in await() for the service, which reads on its own
 * threads in real time, to act. onIo() runs database work on the IO dispatcher and blocks until it
 * returns. start() sets the controller field and the @After step destroys it, so each test has to
 * call start().
 */
package com.daldero.batterysense.batterymonitorservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import app.battery.BatteryHistoryEntity;
import app.battery.BatteryStats;
import app.history.model.HistoryEntry;
import app.stats.StatsBinding;
import app.util.ui.ViewUtils;

import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;
import com.daldero.core.data.source.local.monitoring.room.HistoryDatabase;

import helpers.HelperModule;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private ServiceController<BatteryMonitorService> controller;

    private void setBattery(int status, int level) {
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        // Every reading carries the current -420000, which the notification later shows as 420 mA.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -420000);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, status);
        // Battery temperature is given in tenths of a degree, so 300 appears as 30°C. The status
        // goes into both the property and the extra.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /** Started as the dashboard starts it. */
    private BatteryMonitorService start() {
        // start() only asks for the service and Robolectric does not run it. The recorded intent
        // is therefore taken here, and the service is created and given a start command.
        BatteryMonitorService.start(app);
        controller = Robolectric.buildService(BatteryMonitorService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return controller.get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 50 tries 200 ms apart, about 10 s, idling the main looper between tries. The final
        // assert fails the test on a timeout.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T> T onIo(Callable<T> work) throws InterruptedException {
        // runBlocking on the IO dispatcher blocks the test thread until the work returns. Checked
        // exceptions are wrapped so the lambda can return the value.
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> {
            try {
                return work.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static long scalar(HistoryDatabase db, String sql) {
        try (Cursor cursor = db.query(sql, null)) {
            // Reads the first column of the first row, or returns -1 when the query gives no row.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private static String title(Notification notification) {
        // Returns null for a missing notification. String.valueOf turns the title into a String,
        // so callers can use equals and startsWith on it.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @After
    public void stop() {
        controller.destroy();
    }

    @Test
    public void aReadingSetsTheNotificationText() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 64);
        start();
        // For this reading the title is 64% · 30°C · 420 mA · Discharging: level, temperature,
        // current and status, in that order.
        await(() -> String.valueOf(title(shadowOf(notifications).getNotification(1))).startsWith("64% · 30°C · 420 mA · Discharging"));
        assertEquals(ServiceState.STARTED, ViewUtils.getServiceState(app));
    }

    @Test
    public void readingsGoIntoTheHistoryAndPast120960RowsTheOldestGo() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50);
        HelperModule module = new HelperModule();
        // A separate database instance, filled and closed before the service starts and opens its
        // own.
        HistoryDatabase filled = module.provideHistoryDatabase(app);
        onIo(() -> {
            List<BatteryHistoryEntity> rows = new ArrayList<>();
            // Timestamps 1 to 120960 are far older than any real clock time, so every reading the
            // service adds is newer than all of them.
            for (int i = 1; i <= 120960; i++) {
                rows.add(new BatteryHistoryEntity(i, 50, -420, 30, 1.6f, 4f, false));
            }
            filled.batteryHistoryDao().insertStatement.insert(rows);
            return null;
        });
        filled.close();
        BatteryMonitorService service = start();
        HistoryDatabase db = service.dataSource.repository.historyDao.database;
        // Once the service adds a reading, the oldest row, with timestamp 1, must go, so the
        // minimum moves past 1. An interrupted query counts as not yet done.
        await(() -> {
            try {
                return onIo(() -> scalar(db, "SELECT MIN(timestamp) FROM batteryHistory")) > 1;
            } catch (InterruptedException e) {
                return false;
            }
        });
        // The count stays at 120960, and the newest timestamp is a real clock time above
        // 1_000_000_000.
        assertEquals(120960L, (long) onIo(() -> scalar(db, "SELECT COUNT(*) FROM batteryHistory")));
        assertTrue(onIo(() -> scalar(db, "SELECT MAX(timestamp) FROM batteryHistory")) > 1_000_000_000L);
    }

    @Test
    public void reachingFullWhileChargingAlertsOnce() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_FULL, 100);
        start();
        // Notification 103 carries the full-charge alert, and the status notification 1 ends in
        // Full.
        await(() -> "Battery fully charged".equals(title(shadowOf(notifications).getNotification(103))));
        assertTrue(title(shadowOf(notifications).getNotification(1)).endsWith(" · Full"));
        // After the alert is cancelled, a further 2.5 s of readings must not raise it again.
        notifications.cancel(103);
        Thread.sleep(2500);
        assertNull(shadowOf(notifications).getNotification(103));
    }

    /** The detail screen of a session, opened as its history card opens it, once its readings are shown. */
    private static DetailHistoryActivity detail(HistoryEntry session, String day) throws InterruptedException {
        // Built with the same extras a history card puts in: the day as yyyy-MM-dd under DAY, and
        // the session under HISTORY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailHistoryActivity.class)
                .putExtra("DAY", day).putExtra("HISTORY", session);
        DetailHistoryActivity detail = Robolectric.buildActivity(DetailHistoryActivity.class, intent).setup().get();
        await(() -> detail.binding.lineChart.getData() != null);
        return detail;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aChargeThenADischargeWithTheScreenOffLeaveSessionsWhoseDetailsShowTheirStats() throws InterruptedException {
        // A capacity of 4000 is stored before the service starts.
        app.getSharedPreferences("batteryMonitoringData", 0).edit().putInt("capacity", 4000).commit();
        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 40);
        BatteryMonitorService service = start();
        // Charging at 40 % and then at 55 % forms the charge session. The switch to discharging at
        // 55 % ends it and begins the discharge session.
        await(() -> service.wasCharging != null && service.wasCharging);
        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 55);
        await(() -> service.lastLevel == 55);
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 55);
        await(() -> service.wasCharging != null && !service.wasCharging);
        // A drop of 1 % over 30 s with the screen on, then 2 % over 20 s after the screen goes
        // off. The discharge detail shows these as 1.0%, 0m 30s, 2.0% and 0m 20s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 54);
        await(() -> service.lastLevel == 54);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 52);
        await(() -> service.lastLevel == 52);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        // Charging again closes the discharge session, which leaves two sessions for the day.
        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 52);
        await(() -> service.wasCharging);

        // Today's date as yyyy-MM-dd, the key that sessionsOfDay takes.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis());
        List<HistoryEntry> sessions = onIo(() -> service.dataSource.repository.chargingHistoryDao.sessionsOfDay(today));
        assertEquals(2, sessions.size());
        HistoryEntry charge = sessions.get(0);
        assertTrue(charge.charging);
        assertEquals(40, charge.startLevel);
        assertEquals(55, charge.endLevel);
        DetailHistoryActivity chargeDetail = detail(charge, today);
        // The charge session shows ' - ' in its primary stats, a rate in %/h, and its estimated
        // duration as formatted by BatteryStats.
        assertEquals(" - ", text(chargeDetail.binding.primary.startPercent));
        assertTrue(text(chargeDetail.binding.secondary.rateLabel).endsWith("%/h"));
        assertEquals(BatteryStats.formatDuration(charge.estimatedDuration), text(chargeDetail.binding.secondary.durationLabel));

        StatsBinding stats = detail(sessions.get(1), today).binding.primary;
        assertEquals("1.0% ", text(stats.startPercent));
        assertEquals("2.0% ", text(stats.endPercent));
        assertEquals("0m 30s", text(stats.startTime));
        assertEquals("0m 20s", text(stats.endTime));
        assertEquals("40.0%/h", text(stats.startRate));
        assertEquals("80.0%/h", text(stats.endRate));
    }

    @Test
    public void screenOffThenOnStoresTheScreenTimes() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);
        BatteryMonitorService service = start();
        await(() -> service.lastLevel == 80);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // The screen goes off after 30 s of clock time and comes back on 20 s later, so each
        // stored time must be at least that many seconds.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = app.getSharedPreferences("batteryMonitoringData", 0);
        // The full preference map is the failure message, so a failed check lists everything that
        // was stored.
        assertTrue(prefs.getAll().toString(), prefs.getLong("screenOnTime", 0) >= 30);
        assertTrue(prefs.getLong("screenOffTime", 0) >= 20);
        assertTrue(BatteryMonitorService.isScreenOn);
    }

    @Test
    public void aReadingPastAnEnabledLimitAlertsAndASwitchedOffAlarmDoesNot() throws InterruptedException {
        // The level alarm is on with bounds of 20 to 80 %. The temperature alarm is off with a
        // maximum of 25 °C, so the reading's 30 °C must raise nothing.
        app.getSharedPreferences("AlarmStatus", 0).edit().putBoolean("levelAlarm", true).putBoolean("temperatureAlarm", false).commit();
        app.getSharedPreferences("BatteryAlarmPref", 0).edit().putInt("levelMin", 20).putInt("levelMax", 80).putInt("tempMax", 25).commit();
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 15);
        start();
        // A level of 15 is below the minimum of 20, so the level alert appears on id 100 while id
        // 101 stays empty.
        await(() -> "Battery level at 15%".equals(title(shadowOf(notifications).getNotification(100))));
        assertNull(shadowOf(notifications).getNotification(101));
    }
}
