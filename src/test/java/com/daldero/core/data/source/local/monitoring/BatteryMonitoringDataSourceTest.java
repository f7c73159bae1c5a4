/*
 * Tests the battery data source against a repository and history database built by the same
 * HelperModule providers the app uses. Readings come from a faked BatteryManager plus a sticky
 * ACTION_BATTERY_CHANGED broadcast, and are read as the first value of batteryStatus(). History
 * rows are inserted through the DAOs and read back through historyDates() and the by-day charging
 * query. Reads and writes alike run inside runBlocking on the IO dispatcher.
 */
package com.daldero.core.data.source.local.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import app.battery.BatteryHistoryEntity;
import app.battery.data.BatteryRepository;
import app.charging.ChargingHistoryByDayQueryKt;
import app.history.model.HistoryEntry;

import helpers.HelperModule;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import model.BatteryStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitoringDataSourceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private BatteryRepository repository;
    private BatteryMonitoringDataSource dataSource;

    @Before
    public void buildAsTheAppDoes() {
        HelperModule module = new HelperModule();
        // The database goes into the repository and the repository into the data source, so rows
        // the test inserts through the repository are the ones the data source reads.
        repository = module.provideBatteryRepository(context, module.provideHistoryDatabase(context));
        dataSource = module.provideBatteryMonitoringDataSource(context, repository);
    }

    /** Room refuses the main thread; the app reads on its IO threads. */
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> FlowKt.first(flow, continuation));
    }

    private static void onIo(Runnable work) throws InterruptedException {
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> {
            work.run();
            // The Kotlin block has to return a value, so the Runnable is wrapped to give Unit.
            return Unit.INSTANCE;
        });
    }

    private void setBattery(int currentNow) {
        BatteryManager batteryManager = context.getSystemService(BatteryManager.class);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, currentNow);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // Level 45 on a scale of 50 makes a 90 percent reading. Voltage is given in millivolts and
        // temperature in tenths of a degree, as BatteryManager reports them.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
    }

    @Test
    public void aReadingComesBackWithItsLevelCurrentAndPlug() throws Exception {
        setBattery(-1_500_000);

        BatteryStatus status = first(dataSource.batteryStatus());

        assertEquals(90, status.level);
        // With no currentUnit stored, a CURRENT_NOW of -1,500,000 comes back as 1500: divided by
        // 1000, with the sign dropped.
        assertEquals(1500, status.current);
        assertTrue(status.isPlugedAC);
        assertFalse(status.isPlugedUSB);
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, status.status);
        // 4200 millivolts read as 4.2 volts, and 310 tenths read as 31 degrees.
        assertEquals(4.2f, status.voltage, 0.001f);
        assertEquals(31, status.temperature);
    }

    @Test
    public void aCurrentInMilliampsIsTakenAsItIs() throws Exception {
        // Storing mA under currentUnit, the key the settings chip writes, makes -1500 come back as
        // 1500 with no division by 1000.
        repository.editor.putString("currentUnit", "mA").apply();
        setBattery(-1500);

        assertEquals(1500, first(dataSource.batteryStatus()).current);
    }

    /**
     * Gives the time daysAgo days back at the given hour with minute zero; seconds and
     * milliseconds stay as they are now.
     */
    private static long timeOf(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    @Test
    public void historyRowsComeBackPerDay() throws Exception {
        // Noon keeps the one-minute and one-hour offsets below inside the same day.
        long yesterday = timeOf(1, 12);
        long today = timeOf(0, 12);
        onIo(() -> {
            repository.historyDao.insertStatement.insert(new BatteryHistoryEntity(yesterday, 80, -300, 30, 1.2f, 3.9f, false));
            repository.historyDao.insertStatement.insert(new BatteryHistoryEntity(yesterday + 60_000, 79, -310, 30, 1.2f, 3.9f, false));
            repository.historyDao.insertStatement.insert(new BatteryHistoryEntity(today, 60, 1500, 33, 6.3f, 4.2f, true));
            repository.chargingHistoryDao.insert(new HistoryEntry(true, 20, 80, 60, yesterday, yesterday + 3_600_000, 3_600_000L, 60.0, null));
        });

        // Dates come back newest first, and yesterday's two battery rows give only one date.
        assertEquals(Arrays.asList(day(today), day(yesterday)), first(dataSource.historyDates()));
        List<HistoryEntry> sessions = first(FlowKt.flow(ChargingHistoryByDayQueryKt.ChargingHistoryByDayQuery(dataSource, day(yesterday))));
        assertEquals(1, sessions.size());
        assertEquals(20, sessions.get(0).startLevel);
        assertEquals(80, sessions.get(0).endLevel);
        assertTrue(sessions.get(0).charging);
        // Today has a battery row but no charging session, so the by-day query for today is empty.
        assertTrue(first(FlowKt.flow(ChargingHistoryByDayQueryKt.ChargingHistoryByDayQuery(dataSource, day(today)))).isEmpty());
    }
}
