/*
 * Pairs a coroutine Mutex with an optional session subscriber and gives value equality over both
 * fields.
 */
package app.session;

import com.google.firebase.sessions.api.SessionSubscriber;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.sync.Mutex;

public final class Dependency {
    public final Mutex mutex;
    /**
     * Starts null and can be reassigned; equals and hashCode read it, so a Dependency's hash
     * changes once a subscriber is assigned.
     */
    public SessionSubscriber subscriber;

    public Dependency(Mutex mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) obj;
        return this.mutex.equals(other.mutex) && Intrinsics.areEqual(this.subscriber, other.subscriber);
    }

    public final int hashCode() {
        // Example: with no subscriber the hash is mutex.hashCode() * 31 + 0.
        int hashCode = this.mutex.hashCode() * 31;
        SessionSubscriber currentSubscriber = this.subscriber;
        return hashCode + (currentSubscriber == null ? 0 : currentSubscriber.hashCode());
    }

    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
