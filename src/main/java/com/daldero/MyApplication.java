/*
 * At start, has the application component inject this object once, then sets AppCompat's default
 * night mode from the THEME string saved in the AppSettings preferences. generatedComponent
 * returns whatever the component manager gives. PagerFragment casts that result to
 * ApplicationComponent to reach its dependencies.
 */
package com.daldero;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.inject.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** The application: it owns the dependency graph and applies the chosen theme at start. */
public class MyApplication extends Application implements GeneratedComponentManagerHolder {
    public final FragmentComponentManager componentManager = new FragmentComponentManager(this);
    public boolean injected = false;

    @Override
    public final GeneratedComponentManager<?> componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to a single run, and that run happens before super.onCreate.
        if (!injected) {
            injected = true;
            ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication(this);
        }
        super.onCreate();
        // With no saved theme, the default "SYSTEM" follows the device's setting.
        applyTheme(getSharedPreferences("AppSettings", MODE_PRIVATE).getString("THEME", "SYSTEM"));
    }

    /** "DARK", "LIGHT" or "SYSTEM" (any other value) as the app's night mode. */
    public static void applyTheme(String theme) {
        int mode;
        if ("DARK".equals(theme)) {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if ("LIGHT".equals(theme)) {
            mode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        // The default night mode applies to every AppCompat activity in the process, including
        // ones already created.
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
