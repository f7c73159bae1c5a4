/*
 * Drives the main activity's first-launch flow under Robolectric: a faked battery reading, the
 * onboarding pager with its device-info and chart pages, the capacity dialog, and the restart into
 * the dashboard. battery() has to run before the activity is built, because the activity reads the
 * battery manager properties and the sticky broadcast when it starts. devicePage() settles the
 * main looper and returns the first page, and the tests then act through that page's view binding.
 * The saved preferences and the relaunch show whether onboarding was recorded as finished.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.battery.DashboardFragment;

import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * One application instance serves all the helpers, so the system services, toasts and
     * preferences being checked all belong to it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int plugged) {
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        // The current of -4500 is the value that the sampling test later expects five times in the
        // summary text.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -4500);
        // Sent sticky, so a receiver registered later still receives it at once. Passing 0 for
        // plugged means the device runs on battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 76)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    private static DeviceInfoFragment devicePage(MainActivity activity) {
        // Runs the pending main-looper work, so the onboarding fragment and its pager pages are
        // attached before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Onboarding") instanceof IndicatorFragment);
        // f0 is the tag the pager gives its first page, the device-info page.
        return (DeviceInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static void enterCapacity(DeviceInfoFragment page, String text) {
        // The settings link opens the capacity dialog, which is then taken as the latest dialog
        // shown.
        page.binding.settingsLinkText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_access_code)).setText(text);
        dialog.findViewById(R.id.ok_button).performClick();
        // The dialog has to close on OK whether or not the input is accepted. The empty and the
        // oversized entries rely on this.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pluggedTheButtonOnlyShowsTheToast() {
        // USB power is set before the activity is built, so the action button refuses to start
        // sampling.
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceInfoFragment page = devicePage(activity);

        page.binding.actionButton.performClick();

        assertEquals(app.getString(R.string.RequiresBatteryToUse), ShadowToast.getTextOfLatestToast());
        // The button keeps its first label, which shows that no sampling started.
        assertEquals(app.getString(R.string.calibrationWord), page.binding.actionButton.getText().toString());

        IndicatorFragment host = (IndicatorFragment) activity.getSupportFragmentManager().findFragmentByTag("Onboarding");
        // The pager has two pages. Switching without a smooth scroll and then idling attaches the
        // second page, tagged f1, whose chart must be on screen.
        assertEquals(2, host.binding.pager.getAdapter().getItemCount());
        host.binding.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ChartFragment) activity.getSupportFragmentManager().findFragmentByTag("f1")).binding.chart.isShown());
    }

    @Test
    public void unpluggedSamplingThenCapacityThenCompletionShowsTheDashboard() throws Exception {
        battery(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceInfoFragment page = devicePage(activity);

        page.binding.actionButton.performClick();
        // Sampling runs off the main thread in real time. The loop therefore sleeps and idles up
        // to 100 times, about 10 s, until the capacity link appears.
        for (int i = 0; i < 100 && page.binding.settingsLinkText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.Completion), page.binding.actionButton.getText().toString());
        // Five samples, each the -4500 current set in battery(), with mA as the unit.
        assertTrue(page.binding.listSummaryText.getText().toString().endsWith("[-4500, -4500, -4500, -4500, -4500]"));
        assertTrue(page.binding.unitText.getText().toString().endsWith(": mA"));

        String shown = page.binding.capacityText.getText().toString();
        // An empty entry and a number too large for an int both leave the shown capacity as it
        // was. Only 4321 replaces it.
        enterCapacity(page, "");
        assertEquals(shown, page.binding.capacityText.getText().toString());
        enterCapacity(page, "99999999999");
        assertEquals(shown, page.binding.capacityText.getText().toString());
        enterCapacity(page, "4321");
        assertEquals("4321", page.binding.capacityText.getText().toString());

        // Completion finishes the activity and starts it again. The preferences must then hold
        // first_launch false, capacity 4321 and the unit mA.
        page.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(app.getSharedPreferences("FirstLaunchState", 0).getBoolean("first_launch", true));
        assertEquals(4321, app.getSharedPreferences("batteryMonitoringData", 0).getInt("capacity", 0));
        assertEquals("mA", app.getSharedPreferences("batteryMonitoringData", 0).getString("currentUnit", null));

        // Relaunched from the same restart intent, the activity must skip onboarding and put the
        // dashboard in its fragment container.
        ActivityController<MainActivity> relaunch = Robolectric.buildActivity(MainActivity.class, restart).setup();
        MainActivity relaunched = relaunch.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(relaunched.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DashboardFragment);
        assertEquals(null, relaunched.getSupportFragmentManager().findFragmentByTag("Onboarding"));
        // The dashboard polls the battery on its own thread until it stops; later tests must not see it.
        relaunch.pause().stop().destroy();
    }
}
