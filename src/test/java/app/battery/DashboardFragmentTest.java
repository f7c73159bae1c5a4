/*
 * Drives the dashboard end to end under Robolectric. setBattery feeds a reading into the shadow
 * BatteryManager and a sticky battery broadcast. open builds MainActivity past onboarding and
 * starts the monitoring service it asked for. poll waits a real second and then a looper second,
 * so the one-second polling and its main-thread posts both run. The tests cover the main card
 * text, the bubble job's start and stop with charging, the scheduler shutdown on clear, chart
 * growth, and coloured pixels from the wave and chart.
 */
package app.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import app.chart.data.ChartData;
import app.chart.ui.ChartFragment;

import com.daldero.batterysense.R;
import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;
import com.daldero.batterysense.ui.activity.main.MainActivity;

import java.time.Duration;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BatteryMonitorService> service;
    private ActivityController<MainActivity> activity;

    private void setBattery(int status, int level, int currentMa, int celsius, int plugged) {
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        // currentMa is negated and scaled to microamps: -420 becomes 420000 in CURRENT_NOW, and a
        // charging 1200 becomes -1200000.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -currentMa * 1000);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, status);
        // Temperature is sent in tenths of a degree, so celsius 31 becomes 310. Voltage is fixed
        // at 4000, and a scale of 100 makes level a percent directly.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, celsius * 10)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** MainActivity after onboarding, its dashboard and the monitoring service it starts. */
    private DashboardFragment open() {
        app.getSharedPreferences("FirstLaunchState", 0).edit().putBoolean("first_launch", false)
                .putBoolean("qs_first_launch", false).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records services the app starts without running them, so this takes the
        // intent MainActivity started and runs the service by hand.
        Intent started = shadowOf(app).getNextStartedService();
        // create, then startCommand with flags 0 and start id 1.
        service = Robolectric.buildService(BatteryMonitorService.class, started).create().startCommand(0, 1);
        return (DashboardFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Lets the one-second poll (and the service's reading) run. */
    private static void poll() throws InterruptedException {
        // The real sleep lets background threads such as the polling executor tick. The looper
        // idle then runs what they posted to the main thread, which a sleep alone would leave
        // queued.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void close() {
        // activity is set by open, which every test calls; service is checked because it is
        // assigned later in open.
        activity.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void cardShowsTheReadingAndFollowsTheNext() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 64, -420, 31, 0);
        DashboardFragment fragment = open();
        fragment.binding.carousel.pager.setCurrentItem(1, false);
        poll();
        assertEquals("64%", fragment.binding.mainCard.levelText.getText().toString());
        // The card shows the current's magnitude with the temperature: a reading of -420 mA at 31
        // °C becomes "420mA · 31°C".
        assertEquals("420mA · 31°C", fragment.binding.mainCard.infoText.getText().toString());

        // A second reading with no new activity, so the card must update from polling alone.
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 63, -380, 33, 0);
        poll();
        assertEquals("63%", fragment.binding.mainCard.levelText.getText().toString());
        assertEquals("380mA · 33°C", fragment.binding.mainCard.infoText.getText().toString());
    }

    @Test
    public void pluggingStartsOneBubbleJobAndUnpluggingStopsIt() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50, -300, 30, 0);
        DashboardFragment fragment = open();
        poll();
        // Still discharging, so no bubble job exists yet.
        assertNull(fragment.bubbleJob);

        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 50, 1200, 30, BatteryManager.BATTERY_PLUGGED_AC);
        // Sent along with the charging reading, as a device does when plugged in.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        poll();
        Job bubbles = fragment.bubbleJob;
        assertTrue(bubbles.isActive());
        assertTrue((Boolean) fragment.getViewModel().chargingState.getValue());
        poll();
        // A later poll while still charging must keep the same job rather than start a second one.
        assertSame(bubbles, fragment.bubbleJob);
        assertTrue(fragment.binding.mainCard.bubbleEmitter.bubbles.size() > 0);

        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50, -300, 30, 0);
        poll();
        // Back to discharging: the fragment drops its job reference, and the old job must be
        // cancelled, not just left to run.
        assertNull(fragment.bubbleJob);
        assertTrue(bubbles.isCancelled());
    }

    @Test
    public void clearingTheViewModelStopsItsPolling() {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50, -300, 30, 0);
        DashboardFragment fragment = open();
        ExecutorService polling = fragment.getViewModel().scheduler;
        // Clearing the store calls the view model's onCleared, which must shut the scheduler down;
        // no poll is needed.
        activity.get().getViewModelStore().clear();
        assertTrue(polling.isShutdown());
    }

    @Test
    public void eachPollAddsTheReadingToTheCurrentChart() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 70, -250, 29, 0);
        open();
        poll();
        // ChartData is static and may hold entries from earlier tests, so the test compares sizes
        // instead of expecting a fixed count.
        int before = ChartData.entries.size();
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 70, -263, 29, 0);
        poll();
        assertTrue(ChartData.entries.size() > before);
        // The newest entry holds the signed value passed to setBattery: currentMa -263 gives y
        // -263.
        assertEquals(-263f, ChartData.entries.get(ChartData.entries.size() - 1).getY(), 0f);
        // The data set must hold exactly the shared entries list, with nothing dropped or
        // duplicated.
        assertEquals(ChartData.entries.size(), ChartData.dataSet.getEntryCount());
        // f0 is the tag ViewPager2's FragmentStateAdapter gives the fragment at position 0.
        ChartFragment chart = (ChartFragment) activity.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals("-263 mA", chart.binding.chartLayout.tvLatestValue.getText().toString());
        // Alpha 255 means the latest-value text is fully opaque after an update.
        assertEquals(255, Color.alpha(chart.binding.chartLayout.tvLatestValue.getCurrentTextColor()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waveAndChartLineColourTheScreen() throws InterruptedException {
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80, -500, 30, 0);
        DashboardFragment fragment = open();
        poll();
        // A second poll, so at least two readings have been taken before drawing.
        poll();
        assertTrue(colouredPixels(fragment.binding.mainCard.waveHeader) > 0);
        assertTrue(colouredPixels(fragment.binding.carousel.pager) > 0);
    }

    private static int colouredPixels(View view) {
        // Draws the view into an offscreen bitmap of its laid-out size; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        // Samples every second pixel in each direction, a quarter of all pixels.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                int pixel = bitmap.getPixel(x, y);
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                // A pixel counts when it is visible and two of its channels differ by more than
                // 30, so white, black and greys don't count. For example, (200,120,40) counts and
                // (128,128,140) does not.
                if (Color.alpha(pixel) > 0 && (Math.abs(r - g) > 30 || Math.abs(g - b) > 30 || Math.abs(r - b) > 30)) {
                    count++;
                }
            }
        }
        return count;
    }
}
