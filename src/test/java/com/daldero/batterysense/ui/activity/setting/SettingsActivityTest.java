/*
 * Clicks chips on SettingsActivity and reads back what they store. The dark chip writes DARK under
 * THEME in the AppSettings preferences and turns night mode on. The milliamp chip writes mA under
 * currentUnit in batteryMonitoringData.
 */
package com.daldero.batterysense.ui.activity.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void resetNightMode() {
        // The default night mode is static in AppCompatDelegate, so without this reset it would
        // carry over from the dark-chip test into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void darkChipStoresTheThemeAndSwitchesToNightMode() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.darkChip.performClick();
        assertEquals("DARK", activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getString("THEME", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void milliAmpChipStoresTheUnit() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.milliAmpChip.performClick();
        assertEquals("mA", activity.getSharedPreferences("batteryMonitoringData", Context.MODE_PRIVATE).getString("currentUnit", null));
    }
}
