/*
 * Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.internal.model.StaticSessionData (the registry
 * does not serve Crashlytics): the app, OS and device data of a session, only passed along here.
 */
package com.google.firebase.crashlytics.internal.model;

public abstract class StaticSessionData {
}
