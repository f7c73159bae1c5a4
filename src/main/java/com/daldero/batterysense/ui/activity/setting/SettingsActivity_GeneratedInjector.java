package com.daldero.batterysense.ui.activity.setting;

/** What the activity component does for the settings screen once its context is available. */
public interface SettingsActivity_GeneratedInjector {
    /**
     * ContextAvailableListener calls this at most once per activity instance.
     */
    void injectSettingsActivity(SettingsActivity activity);
}
