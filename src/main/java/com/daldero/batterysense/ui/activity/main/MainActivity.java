/*
 * Hosts the top-level screens in one fragment container. onCreate reads "first_launch" from the
 * "FirstLaunchState" preferences. While it is true, the bottom navigation is hidden and the
 * onboarding fragment is shown. Otherwise the selected navigation item's screen is shown, the
 * welcome dialogs are offered, and a DispatchRunnable is posted when notifications are off. Each
 * navigation selection builds a fresh fragment through screen() and swaps it in through show().
 * The activity also supplies its Hilt component lazily and opens Settings or About from the
 * options menu.
 */
package com.daldero.batterysense.ui.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.alarm.settings.AlarmSettingsFragment;
import app.battery.DashboardFragment;
import app.battery.DispatchRunnable;
import app.inject.ActivityComponentManager;
import app.onboarding.IndicatorFragment;
import app.ui.battery.ClickHandler;
import app.ui.battery.PagerFragment;

import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.about.AboutActivity;
import com.daldero.batterysense.ui.activity.setting.SettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The launcher: onboarding on the first launch, afterwards the top-level screens behind a bottom
 * navigation, with Settings and About in the options menu.
 */
public final class MainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that sees a non-null value in the unlocked check also sees the fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public BottomNavigationView bottomNavigation;

    /** The onboarding screen (tag "Onboarding"). */
    public static Fragment onboarding() {
        return new IndicatorFragment();
    }

    /** The screen of a bottom navigation item. */
    public static Fragment screen(int itemId) {
        // Any id other than history and alarms, including an unknown one, falls through to the
        // dashboard.
        if (itemId == R.id.nav_history) {
            return new PagerFragment();
        }
        if (itemId == R.id.nav_alarms) {
            return new AlarmSettingsFragment();
        }
        return new DashboardFragment();
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // Double-checked: the outer test skips locking once the manager exists, and the inner
            // test stops two threads that both saw null from building two managers.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Returning true makes the tapped item show as selected.
        bottomNavigation.setOnItemSelectedListener(item -> {
            show(screen(item.getItemId()), null);
            return true;
        });
        // A missing key counts as a first launch, so a fresh install starts with onboarding.
        boolean firstLaunch = getSharedPreferences("FirstLaunchState", MODE_PRIVATE).getBoolean("first_launch", true);
        bottomNavigation.setVisibility(firstLaunch ? View.GONE : View.VISIBLE);
        // On recreation the fragment manager restores the previous fragment itself, so a fragment
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            if (firstLaunch) {
                show(onboarding(), "Onboarding");
            } else {
                show(screen(bottomNavigation.getSelectedItemId()), null);
            }
        }
        // Runs on every creation after onboarding, recreations included; showFirstLaunchDialogs
        // returns at once when "qs_first_launch" is already false.
        if (!firstLaunch) {
            showFirstLaunchDialogs();
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                // Posting to the decor view runs the runnable on the main thread after onCreate
                // returns.
                getWindow().getDecorView().post(new DispatchRunnable(22, this));
            }
        }
    }

    /**
     * On the first main screen: the welcome dialog until it is dismissed ("qs_first_launch"), and on
     * Xiaomi devices the dialog that leads to their autostart settings.
     */
    public final void showFirstLaunchDialogs() {
        SharedPreferences prefs = getSharedPreferences("FirstLaunchState", MODE_PRIVATE);
        if (!prefs.getBoolean("qs_first_launch", true)) {
            return;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            AlertDialog autostart = new AlertDialog.Builder(this).setTitle(R.string.autostart_title)
                    .setMessage(R.string.autostart_message).setPositiveButton(android.R.string.ok, null).create();
            // show() must come before getButton(), which returns null until the dialog is created
            // and shown. Setting the button's own listener replaces the dismiss-on-click that the
            // builder's null listener would give.
            autostart.show();
            autostart.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(autostart, 4, this));
        }
        // Not cancelable, so back presses and outside taps leave it open. When the autostart
        // dialog was also shown, this one is created after it and appears above it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.first_launch_title)
                .setMessage(R.string.first_launch_message).setPositiveButton(android.R.string.ok, null)
                .setCancelable(false).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickHandler(dialog, 1, prefs));
    }

    /** Puts the fragment in the screen's place, or leaves the place empty when there is none. */
    public final void show(Fragment fragment, String tag) {
        FragmentManager fragments = getSupportFragmentManager();
        Fragment current = fragments.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragments.beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
        } else if (current != null) {
            // With no fragment given and an empty container, nothing happens. Either commit is
            // asynchronous and throws if called after the activity's state was saved.
            fragments.beginTransaction().remove(current).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
