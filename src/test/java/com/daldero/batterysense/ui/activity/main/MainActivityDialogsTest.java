/*
 * Checks the dialogs MainActivity shows at start-up under Robolectric. The first test stores
 * first_launch as false and leaves qs_first_launch unset. It expects a dialog with the
 * first-launch message, whose positive button closes it and stores qs_first_launch as false, and
 * no dialog on a second launch. The second test fakes a Xiaomi device with notifications off. It
 * expects a notifications-off toast and a dialog whose positive button starts an activity in the
 * com.miui.securitycenter package.
 */
package com.daldero.batterysense.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.daldero.batterysense.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDialogsTest {

    @Test
    public void firstLaunchDialogShowsOnTheFirstMainScreenAndNotAgainOnceDismissed() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("FirstLaunchState", 0);
        prefs.edit().putBoolean("first_launch", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.first_launch_message),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("qs_first_launch", true));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Shown dialogs add up over both launches in this test, so a count of one means the second
        // launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void onXiaomiTheAutostartDialogOpensItsSettingsAndOffNotificationsGetTheToast() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("FirstLaunchState", 0).edit().putBoolean("first_launch", false).commit();
        // The manufacturer is set through the shadow before the activity is built, so the start-up
        // code already sees Xiaomi.
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work queued on the main looper so the toast has been shown before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.notifications_off), ShadowToast.getTextOfLatestToast());

        // Index 0 is the first dialog shown, not the latest, which matters if more than one dialog
        // opens at start-up.
        AlertDialog autostart = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        autostart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(autostart.isShowing());
        assertEquals("com.miui.securitycenter", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
