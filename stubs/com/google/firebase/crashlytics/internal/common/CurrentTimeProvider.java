/*
 * Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.internal.common.CurrentTimeProvider (the registry
 * does not serve Crashlytics); the settings parser takes it but reads the clock itself.
 */
package com.google.firebase.crashlytics.internal.common;

public interface CurrentTimeProvider {
}
