/*
 * Stand-in for Firebase Sessions' com.google.firebase.sessions.api.SessionSubscriber (the registry does not serve
 * Firebase Sessions): a subscriber to session changes and its Name; no member of either is called here.
 */
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
    /**
     * No constants, unlike Firebase Sessions.
     */
    enum Name {
    }
}
