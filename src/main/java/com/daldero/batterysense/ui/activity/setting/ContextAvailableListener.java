/*
 * Runs the settings activity's injection the first time a context becomes available, using the
 * injected flag on the activity.
 */
package com.daldero.batterysense.ui.activity.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Injects the settings screen once, as soon as it has a context. */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final SettingsActivity activity;

    public ContextAvailableListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so later context callbacks skip it.
            activity.injected = true;
            ((SettingsActivity_GeneratedInjector) activity.generatedComponent()).injectSettingsActivity(activity);
        }
    }
}
