package com.daldero.batterysense.ui.activity.setting;

import androidx.lifecycle.ViewModel;

/** The settings screen's view model; the screen reads and writes its preferences itself. */
public final class SettingsViewModel extends ViewModel {
}
