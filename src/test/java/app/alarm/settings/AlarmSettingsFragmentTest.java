/*
 * Checks under Robolectric that the alarm settings screen stores its switch and temperature slider
 * in shared preferences, and that a newly opened screen reads them back. openAlarms builds
 * MainActivity, selects the alarms tab and idles the main looper so the fragment transaction runs
 * before the fragment is fetched. touch sends a synthetic touch at the slider's vertical middle.
 */
package app.alarm.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.main.MainActivity;
import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsFragmentTest {

    private static AlarmSettingsFragment openAlarms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_alarms);
        // Without this idle the navigation change is still queued, and findFragmentById would not
        // yet see the alarms fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlarmSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void touch(Slider slider, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The final 0 is the meta state: no modifier keys.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, slider.getHeight() / 2f, 0));
    }

    @Test
    public void switchAndSliderAreStoredAndANewScreenShowsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // Marks both first-launch flags done so MainActivity skips onboarding. commit writes them
        // before the activity reads them.
        context.getSharedPreferences("FirstLaunchState", 0).edit().putBoolean("first_launch", false)
                .putBoolean("qs_first_launch", false).commit();
        AlarmSettingsFragment fragment = openAlarms();
        assertFalse(fragment.binding.levelAlarmSwitch.isChecked());

        fragment.binding.levelAlarmSwitch.performClick();
        Slider slider = fragment.binding.temperatureSlider;
        // One pixel inside the right padding, at the slider's far end, so the value lands at or
        // near its maximum.
        float x = slider.getWidth() - slider.getPaddingRight() - 1;
        touch(slider, MotionEvent.ACTION_DOWN, x);
        touch(slider, MotionEvent.ACTION_UP, x);
        shadowOf(Looper.getMainLooper()).idle();

        // 38 is both the default read here and the bound the assertion must beat, so a value that
        // was never stored fails the test.
        int tempMax = context.getSharedPreferences("BatteryAlarmPref", 0).getInt("tempMax", 38);
        assertTrue(context.getSharedPreferences("AlarmStatus", 0).getBoolean("levelAlarm", false));
        assertTrue(tempMax > 38);
        assertEquals(String.valueOf(tempMax), fragment.binding.temperatureText.getText().toString());

        // A second activity, so the switch and slider values must come from stored preferences
        // rather than the first fragment's views.
        AlarmSettingsFragment again = openAlarms();
        assertTrue(again.binding.levelAlarmSwitch.isChecked());
        assertEquals(tempMax, (int) again.binding.temperatureSlider.getValue());
    }
}
