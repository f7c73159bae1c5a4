/*
 * Watches a fragment's lifecycle and, on ON_DESTROY only, clears the wrapper's two inflater
 * fields, so the wrapper no longer holds them once the fragment is gone.
 */
package observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.inject.ViewContextWrapper;

/** Lets a fragment's context wrapper drop its inflaters when the fragment is destroyed. */
public final class DispatchingObserver implements LifecycleEventObserver {
    public final ViewContextWrapper wrapper;

    public DispatchingObserver(ViewContextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other events leave both inflaters in place.
        if (event == Lifecycle.Event.ON_DESTROY) {
            wrapper.layoutInflater = null;
            wrapper.cachedInflater = null;
        }
    }
}
