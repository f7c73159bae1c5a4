// Stand-in for firebase-common's com.google.firebase.concurrent.DelegatingScheduledFuture (firebase-common is
// not served): only its Completer, through which a scheduled task reports its result.
package com.google.firebase.concurrent;

public final class DelegatingScheduledFuture {
    private DelegatingScheduledFuture() {
    }

    public interface Completer<V> {
        void set(V value);

        void setException(Throwable error);
    }
}
