/*
 * Launches the app on a battery reading that system properties can override, runs it briefly in
 * real time, and reports what it shows. The same status value goes to the battery manager and to
 * the sticky broadcast, so both sources agree. Order matters: the reading and the first-launch
 * flag are set before the activity is built, and the service is started only after the activity
 * has asked for it. Printing and drawing come after the looper has run for the requested number of
 * seconds.
 */
package com.daldero.batterysense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;
import com.daldero.batterysense.ui.activity.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the launcher activity with a battery reading given as system
 * properties, starts the service it asks for, lets the main looper run in real time, prints the texts on
 * screen and the service's notification title and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Integer.getInteger reads a system property, so passing -Dlevel=... replaces the default
        // of 80. The level goes to both the battery manager and the broadcast.
        int level = Integer.getInteger("level", 80);
        BatteryManager batteryManager = app.getSystemService(BatteryManager.class);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, Integer.getInteger("current", -450000));
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_DISCHARGING))
                .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0))
                .putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 3900))
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 300)));
        // Unless firstLaunch is set to true, the first launch is stored as done, so the activity
        // opens past onboarding.
        if (!Boolean.getBoolean("firstLaunch")) {
            app.getSharedPreferences("FirstLaunchState", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).commit();
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the activity's pending main-looper work, so any request it makes to start the
        // service is recorded before being read below.
        shadowOf(Looper.getMainLooper()).idle();
        // The host's part: creates and starts the service that the app asked for.
        Intent started = shadowOf(app).getNextStartedService();
        // null when the activity asked for no service. In that case no notification is read and no
        // service is destroyed.
        ServiceController<BatteryMonitorService> service = started == null ? null
                : Robolectric.buildService(BatteryMonitorService.class, started).create().startCommand(0, 1);
        // The poller and the service read on their own threads in real time, so the main looper runs in real time too.
        for (long step = 0; step < Integer.getInteger("seconds", 3) * 10L; step++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View window = activity.getWindow().getDecorView();
        printTexts(window);
        if (service != null) {
            // Id 1 is the id that the service tests also read for the status notification.
            Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
            System.out.println("Service notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            service.destroy();
        }
        // Measured and laid out at exactly 1080 by 2280 pixels, the size of the bitmap it is drawn
        // into, so the image holds the whole window.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 2280);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2280, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The png property overrides the path. The path is resolved against the working directory
        // and made canonical, so the printed path is absolute.
        File png = new File(System.getProperty("png", "../target/start.png")).getCanonicalFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png);
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out of the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are walked in index order, so the texts print in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
