// Stand-in for firebase-sessions' com.google.firebase.sessions.FirebaseSessionsData (not served): the session id
// kept in the sessions datastore.
package com.google.firebase.sessions;

public final class FirebaseSessionsData {
    public final String sessionId;

    public FirebaseSessionsData(String sessionId) {
        this.sessionId = sessionId;
    }
}
