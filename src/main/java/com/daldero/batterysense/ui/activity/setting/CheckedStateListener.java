/*
 * Listens to a chip group on the settings screen. Depending on kind, it stores the checked chip as
 * the theme name or as the current unit text in the given preferences.
 */
package com.daldero.batterysense.ui.activity.setting;

import android.content.SharedPreferences;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/** Saves a chip choice of the settings screen: kind 0 the theme (and applies it), 1 the current unit. */
public final class CheckedStateListener implements ChipGroup.OnCheckedStateChangeListener {
    public final SettingsBinding binding;
    public final SettingsActivity activity;
    public final SharedPreferences prefs;
    public final int kind;

    public CheckedStateListener(SettingsBinding binding, SettingsActivity activity, SharedPreferences prefs, int kind) {
        this.binding = binding;
        this.activity = activity;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // An empty list means no chip is checked; the stored value is then left as it was.
        if (checkedIds.isEmpty()) {
            return;
        }
        int checked = checkedIds.get(0);
        switch (kind) {
            case 0:
                // Any chip other than dark or light, the system chip included, stores "SYSTEM";
                // the theme is applied right after saving.
                String theme = checked == binding.darkChip.getId() ? "DARK"
                        : checked == binding.lightChip.getId() ? "LIGHT" : "SYSTEM";
                prefs.edit().putString("THEME", theme).apply();
                MyApplication.applyTheme(theme);
                break;
            default:
                // Stores the resource's text rather than its id, and any chip other than the
                // milliamp one stores the microamp text.
                String unit = activity.getString(checked == binding.milliAmpChip.getId() ? R.string.ma : R.string.micro_a);
                prefs.edit().putString("currentUnit", unit).apply();
                break;
        }
    }
}
