/*
 * Checks that MainActivity starts with the application and activity components generated for the
 * dependency graph. It also checks that the settings menu item starts SettingsActivity, and that
 * this screen, once built from that intent, gets a HiltViewModelFactory as its default view-model
 * factory and a non-null settings view model.
 */
package com.daldero.batterysense.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.setting.SettingsActivity;

import component.ActivityComponent;
import component.ApplicationComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughTheGraphAndOpensSettingsFromItsMenu() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(application.generatedComponent() instanceof ApplicationComponent);
        assertTrue(activity.generatedComponent() instanceof ActivityComponent);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        // The shadow keeps the intent the click started. The class name in its component shows
        // which screen it targets before the test builds that screen from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertTrue(settings.getDefaultViewModelProviderFactory() instanceof HiltViewModelFactory);
        assertTrue(settings.getSettingsViewModel() != null);
    }
}
