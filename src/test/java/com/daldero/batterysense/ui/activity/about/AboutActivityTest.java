/*
 * Drives the about screen end to end under Robolectric. It opens MainActivity, picks the about
 * item from its menu and builds AboutActivity from the intent that click started. It then presses
 * the toggle button twice and expects the text to go from collapsed with the read-more string, to
 * expanded with the full about text, and back.
 */
package com.daldero.batterysense.ui.activity.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensFromTheMenuAndItsButtonExpandsThenCollapsesTheText() {
        // Both flags are stored as false, the state MainActivityDialogsTest reaches once its
        // first-launch dialog is dismissed.
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstLaunchState", 0).edit()
                .putBoolean("first_launch", false).putBoolean("qs_first_launch", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_about));
        Intent intent = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertFalse(about.binding.text.isExpanded());
        assertEquals(about.getString(R.string.read_more), about.binding.text.getText().toString());

        about.binding.toggleButton.performClick();
        // Moves the main looper's clock on two seconds so that work the click posts with a delay
        // has run before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(about.binding.text.isExpanded());
        assertEquals(about.getString(R.string.about_text), about.binding.text.getText().toString());

        about.binding.toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(about.binding.text.isExpanded());
        assertEquals(about.getString(R.string.read_more), about.binding.text.getText().toString());
    }
}
