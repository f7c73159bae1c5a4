// Stand-in for firebase-sessions' com.google.firebase.sessions.SessionDatastoreImpl (not served): the latest
// session read from the datastore.
package com.google.firebase.sessions;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionDatastoreImpl {
    public final AtomicReference<FirebaseSessionsData> currentSessionFromDatastore = new AtomicReference<>();
}
