// Stand-in for firebase-crashlytics' com.google.firebase.crashlytics.internal.metadata.MetaDataStore (not
// served): keeps the last keys written per session and kind in memory.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.HashMap;
import java.util.Map;

public final class MetaDataStore {
    public final Map<String, Map<String, String>> written = new HashMap<>();

    public void writeKeyData(String sessionId, Map<String, String> keyData, boolean isInternal) {
        // This keeps the keys in memory only, where Crashlytics writes them to files.
        written.put(sessionId + (isInternal ? "/internal" : "/keys"), keyData);
    }
}
