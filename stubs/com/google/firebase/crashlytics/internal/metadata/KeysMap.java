// Stand-in for firebase-crashlytics' com.google.firebase.crashlytics.internal.metadata.KeysMap (not served).
package com.google.firebase.crashlytics.internal.metadata;

import java.util.HashMap;
import java.util.Map;

public final class KeysMap {
    public final Map<String, String> entries = new HashMap<>();
}
