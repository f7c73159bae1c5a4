/*
 * Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger (the
 * registry does not serve Crashlytics): logs a Crashlytics event to Firebase Analytics.
 */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
