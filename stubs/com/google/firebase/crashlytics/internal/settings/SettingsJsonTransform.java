/*
 * Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform (the
 * registry does not serve Crashlytics): turns the settings JSON into Settings.
 */
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsJsonTransform {
    Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException;
}
