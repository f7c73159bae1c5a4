// Stand-in for firebase-crashlytics' com.google.firebase.crashlytics.internal.metadata.UserMetadata (not served):
// the session's custom keys, written through its MetaDataStore when marked changed.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class UserMetadata {
    public final String sessionId;
    public final MetaDataStore store;

    public UserMetadata(String sessionId, MetaDataStore store) {
        this.sessionId = sessionId;
        this.store = store;
    }

    /** The keys of one kind (custom or internal) and the pending write of them. */
    public static final class SerializeableKeysMap {
        public final UserMetadata owner;
        public final boolean isInternal;
        public final AtomicMarkableReference<KeysMap> keysReference = new AtomicMarkableReference<>(new KeysMap(), false);
        public final AtomicReference<Callable<Void>> pendingTask = new AtomicReference<>(null);

        public SerializeableKeysMap(UserMetadata owner, boolean isInternal) {
            this.owner = owner;
            this.isInternal = isInternal;
        }
    }
}
