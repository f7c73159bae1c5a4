/*
 * Checks the history screens against rows written straight into the app's Room database: the pager
 * of recorded days, a day's session list, the hour slider on the day chart, and the detail screen
 * that a session card opens. record() must run before openToday(). openToday() starts the activity
 * with first launch marked done, switches to the history tab and waits for today's page. waitFor()
 * bridges the loading that happens off the main thread and the main looper, which Robolectric runs
 * only when a test idles it.
 */
package app.ui.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.alarm.settings.SliderListener;
import app.battery.BatteryHistoryEntity;
import app.battery.ui.BatteryMonitorFragment;
import app.history.HistoryViewHolder;
import app.history.list.BatteryHistoryFragment;
import app.history.model.HistoryEntry;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;
import com.daldero.batterysense.ui.activity.main.MainActivity;
import com.daldero.core.data.source.local.monitoring.room.HistoryDatabase;
import com.github.mikephil.charting.charts.LineChart;

import component.ApplicationComponent;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    /**
     * Cast to reach the generated component, which holds the database provider that record()
     * writes through.
     */
    private final MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Builds a local timestamp a given number of days back, at a whole hour, with minutes, seconds
     * and milliseconds cleared. For example, at(1, 9) is yesterday at 09:00:00.000.
     */
    private static long at(int daysAgo, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Readings today at 8, 12 and 18 h and yesterday at 9 h; with a session, a charge from 20 % to 80 % today 11-13 h. */
    private void record(boolean withSession) throws InterruptedException {
        // This is the same database instance the screens read, taken from the application's
        // component.
        HistoryDatabase database = ((ApplicationComponent) application.generatedComponent()).historyDatabaseProvider.get();
        // The writes run on a separate thread, and join() makes sure they finish before any screen
        // opens.
        Thread writer = new Thread(() -> {
            for (long time : new long[] {at(0, 8), at(0, 12), at(0, 18), at(1, 9)}) {
                database.batteryHistoryDao().insertStatement.insert(new BatteryHistoryEntity(time, 50, 900, 30, 4f, 4.2f, true));
            }
            if (withSession) {
                // The numbers line up with the charge: 60 is 80 minus 20, and 7200 is the number
                // of seconds between 11 and 13 h.
                database.chargingHistoryDao().insert(new HistoryEntry(true, 20, 80, 60, at(0, 11), at(0, 13), 7200L, 30.0, null));
            }
        });
        writer.start();
        writer.join();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times with 10 ms sleeps, about 3 s, and idles the main looper each time
        // so posted results get delivered. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app past onboarding, opens its history screen and returns the page of today. */
    private BatteryHistoryFragment openToday(MainActivity[] started) throws InterruptedException {
        // commit() rather than apply(), so the flag is written before the activity reads it.
        application.getSharedPreferences("FirstLaunchState", 0).edit().putBoolean("first_launch", false).commit();
        // The activity is only created at this point, so the history tab can be selected before it
        // starts and resumes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        started[0] = activity;
        shadowOf(Looper.getMainLooper()).idle();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_history);
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume().visible();
        // Today's page is the first page of the pager, tagged f0, and it appears only once the
        // days are loaded.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") instanceof BatteryHistoryFragment);
        return (BatteryHistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static PagerFragment pager(MainActivity activity) {
        // Searches the top-level fragments for the history pager. The AssertionError marks a
        // screen that never opened.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PagerFragment) {
                return (PagerFragment) fragment;
            }
        }
        throw new AssertionError("no history screen");
    }

    private static HistoryViewHolder firstCard(BatteryMonitorFragment sessions) {
        // Creates and binds a holder for position 0 directly, without laying out the list, so the
        // card's texts can be read.
        HistoryViewHolder holder = sessions.adapter.onCreateViewHolder(sessions.binding.list, 0);
        sessions.adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void recordedDaysArePagesAndADayListsItsSessionsWithTheirLevels() throws InterruptedException {
        record(true);
        MainActivity[] activity = new MainActivity[1];
        BatteryHistoryFragment today = openToday(activity);
        // Two pages: one for today and one for yesterday, one for each day with readings.
        assertEquals(2, pager(activity[0]).pagerAdapter.getItemCount());

        // The day pager's first page lists that day's sessions.
        BatteryMonitorFragment sessions = (BatteryMonitorFragment) today.pagerAdapter.fragments.get(0);
        waitFor(() -> sessions.adapter != null && sessions.adapter.getItemCount() == 1);
        HistoryViewHolder card = firstCard(sessions);
        assertTrue(((TextView) card.binding.startText).getText().toString().startsWith("20%"));
        assertTrue(((TextView) card.binding.endText).getText().toString().startsWith("80%"));
        // +60% is the change from 20 % to 80 %.
        assertEquals("+60%", ((TextView) card.binding.changeText).getText().toString());
        // Bound again to a session without a rate, the recycled card keeps no earlier rate.
        sessions.adapter.items.set(0, new HistoryEntry(true, 20, 80, 60, at(0, 11), at(0, 13), 7200L, null, null));
        sessions.adapter.onBindViewHolder(card, 0);
        assertEquals(" - ", ((TextView) card.binding.primaryText).getText().toString());
    }

    @Test
    public void theHourSliderNarrowsTheDayChart() throws InterruptedException {
        record(false);
        BatteryHistoryFragment today = openToday(new MainActivity[1]);
        // The day chart of today's page. Its first data set holds one entry for each of the day's
        // readings.
        LineChart chart = today.dayFragment.binding.primary;
        waitFor(() -> chart.getData() != null);
        // Three entries: the readings at 8, 12 and 18 h, without yesterday's reading at 9 h.
        assertEquals(3, chart.getData().getDataSets().get(0).getEntryCount());

        // Setting the values does not fire the touch callbacks, so the stop-tracking callback is
        // called by hand afterwards.
        today.timeFilter.hourSlider.setValues(10f, 14f);
        new SliderListener(today.timeFilter, today, today.pagerAdapter, 2).onStopTrackingTouch(today.timeFilter.hourSlider);
        // Of 8, 12 and 18 h, only the 12 h reading falls between 10 and 14 h, which leaves one
        // entry.
        assertEquals(1, chart.getData().getDataSets().get(0).getEntryCount());
        // The lower label shows the slider's value of 10 as 10:00.
        assertEquals("10:00", today.timeFilter.minHourText.getText().toString());
    }

    @Test
    public void aSessionOpensItsDetailWithOnlyItsPoints() throws InterruptedException {
        record(true);
        MainActivity[] activity = new MainActivity[1];
        BatteryHistoryFragment today = openToday(activity);
        BatteryMonitorFragment sessions = (BatteryMonitorFragment) today.pagerAdapter.fragments.get(0);
        waitFor(() -> sessions.adapter != null && sessions.adapter.getItemCount() == 1);
        ((View) firstCard(sessions).binding.container).performClick();

        // The click only asks for the detail activity, so the test builds that activity itself
        // from the recorded intent.
        Intent intent = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(DetailHistoryActivity.class.getName(), intent.getComponent().getClassName());
        DetailHistoryActivity detail = Robolectric.buildActivity(DetailHistoryActivity.class, intent).setup().get();
        waitFor(() -> detail.binding.lineChart.getData() != null);
        // Only the reading at 12 h lies within the session's 11 to 13 h, so the detail chart has a
        // single point.
        assertEquals(1, detail.binding.lineChart.getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void aDayWithoutSessionsShowsAnEmptyList() throws InterruptedException {
        record(false);
        BatteryHistoryFragment today = openToday(new MainActivity[1]);
        BatteryMonitorFragment sessions = (BatteryMonitorFragment) today.pagerAdapter.fragments.get(0);
        // With no sessions the list's root view is hidden as GONE, and the adapter holds no items.
        waitFor(() -> sessions.binding != null && sessions.binding.root.getVisibility() == View.GONE);
        assertEquals(0, sessions.adapter.getItemCount());
    }
}
