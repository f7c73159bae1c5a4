/*
 * Holds the settings screen's scroll root, its theme and unit chip groups and their five chips;
 * CheckedStateListener compares checked ids against these chips.
 */
package com.daldero.batterysense.ui.activity.setting;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/** The views of the settings layout that the screen uses. */
public final class SettingsBinding {
    public final NestedScrollView root;
    public final ChipGroup themeGroup;
    public final ChipGroup unitGroup;
    public final Chip darkChip;
    public final Chip lightChip;
    /**
     * CheckedStateListener does not compare this id: any theme chip other than dark or light saves
     * "SYSTEM".
     */
    public final Chip systemChip;
    public final Chip milliAmpChip;
    /**
     * Not compared either: any unit chip other than the milliamp one saves the microamp text.
     */
    public final Chip microAmpChip;

    public SettingsBinding(NestedScrollView root, ChipGroup themeGroup, ChipGroup unitGroup, Chip darkChip,
                           Chip lightChip, Chip systemChip, Chip milliAmpChip, Chip microAmpChip) {
        this.root = root;
        this.themeGroup = themeGroup;
        this.unitGroup = unitGroup;
        this.darkChip = darkChip;
        this.lightChip = lightChip;
        this.systemChip = systemChip;
        this.milliAmpChip = milliAmpChip;
        this.microAmpChip = microAmpChip;
    }
}
