/*
 * Stand-in for Firebase Sessions' com.google.firebase.sessions.api.FirebaseSessionsDependencies (the registry does not
 * serve Firebase Sessions): the suspending look-up of the registered subscribers, here none.
 */
package com.google.firebase.sessions.api;

import java.util.Collections;

import kotlin.coroutines.Continuation;

public final class FirebaseSessionsDependencies {
    /**
     * Returns empty at once, never suspending, unlike Firebase Sessions.
     */
    public final Object getRegisteredSubscribers(Continuation<?> continuation) {
        return Collections.<SessionSubscriber.Name, SessionSubscriber>emptyMap();
    }
}
