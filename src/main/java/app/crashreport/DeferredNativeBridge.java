/*
 * Forwards native crash-session calls to a delegate that arrives later through a Firebase
 * Deferred. The constructor subscribes to the Deferred and stores the provided object in
 * sessionRef once it is available. Until then, queries answer false or the shared no-op session,
 * and openSession does nothing. deferOpenSession instead queues a DroppedEventRecorder on the same
 * Deferred, so the open runs on the provided object when it becomes available.
 */
package app.crashreport;

import com.google.firebase.inject.Deferred;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeBridge {

    public static final NoOpNativeSession noOpSession = new NoOpNativeSession();
    public final AtomicReference sessionRef = new AtomicReference(null);
    public final Deferred eventPublisher;

    public DeferredNativeBridge(Deferred eventPublisher) {
        this.eventPublisher = eventPublisher;
        // The provided value is stored uncast; each reader below casts it to DeferredNativeBridge.
        Deferred.DeferredHandler handler = provider -> sessionRef.set(provider.get());
        eventPublisher.whenAvailable(handler);
    }

    public final NoOpNativeSession nativeSessionFor(String sessionId) {
        DeferredNativeBridge delegate = (DeferredNativeBridge) sessionRef.get();
        return delegate == null ? noOpSession : delegate.nativeSessionFor(sessionId);
    }

    public final boolean isNativeAvailable() {
        DeferredNativeBridge delegate = (DeferredNativeBridge) sessionRef.get();
        return delegate != null && delegate.isNativeAvailable();
    }

    public final boolean hasOpenSession(String sessionId) {
        DeferredNativeBridge delegate = (DeferredNativeBridge) sessionRef.get();
        return delegate != null && delegate.hasOpenSession(sessionId);
    }

    /** Opens the session on the delegate; without one there is nothing to open. */
    public final void openSession(String sessionId, long startTime, StaticSessionData sessionData) {
        DeferredNativeBridge delegate = (DeferredNativeBridge) sessionRef.get();
        if (delegate != null) {
            delegate.openSession(sessionId, startTime, sessionData);
        }
    }

    public final void deferOpenSession(String sessionId, long startTime, StaticSessionData sessionData) {
        String message = "Deferring native open session: " + sessionId;
        // The message is built before the loggable check but is only written when verbose logging
        // is enabled for the FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        DroppedEventRecorder recorder = new DroppedEventRecorder(sessionId, startTime, sessionData);
        // Unlike openSession, this does not read sessionRef, so the open is not lost while the
        // delegate is still missing; the Deferred runs the recorder once a provider is available.
        eventPublisher.whenAvailable(recorder);
    }
}
