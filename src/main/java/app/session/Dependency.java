package app.session;

import app.executor.Subscriber;

import runtime.ArgChecks;

import sync.Mutex;

/**
 * Value holder keyed on both fields, so two instances with the same mutex but different
 * subscribers are never equal.
 */
public final class Dependency {
    public final Mutex mutex;
    public Subscriber subscriber;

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
        return this.mutex.equals(other.mutex) && ArgChecks.areEqual(this.subscriber, other.subscriber);
    }

    /**
     * A null subscriber contributes 0, so a dependency without a subscriber hashes to
     * mutex.hashCode() * 31.
     */
    public final int hashCode() {
        int hashCode = this.mutex.hashCode() * 31;
        Subscriber currentSubscriber = this.subscriber;
        return hashCode + (currentSubscriber == null ? 0 : currentSubscriber.hashCode());
    }

    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
