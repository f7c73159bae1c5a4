/*
 * Wraps a fragment's context so that layout inflation goes through an inflater bound to this
 * wrapper, and registers an observer on the fragment's lifecycle.
 */
package app.inject;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import observers.DispatchingObserver;

public final class ViewContextWrapper extends ContextWrapper {
    public LayoutInflater cachedInflater;
    /**
     * The inflater to clone. It is null when the wrapper is built from a bare context and is then
     * taken from the base context on the first request.
     */
    public LayoutInflater layoutInflater;

    public ViewContextWrapper(Context base, Fragment source) {
        super(Objects.requireNonNull(base));
        DispatchingObserver lifecycleObserver = new DispatchingObserver(this);
        this.layoutInflater = null;
        source.getLifecycle().addObserver(lifecycleObserver);
    }

    public ViewContextWrapper(LayoutInflater inflater, Fragment source) {
        super(Objects.requireNonNull(inflater.getContext()));
        DispatchingObserver lifecycleObserver = new DispatchingObserver(this);
        this.layoutInflater = inflater;
        source.getLifecycle().addObserver(lifecycleObserver);
    }

    public final Object getSystemService(String name) {
        if (!"layout_inflater".equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        if (this.cachedInflater == null) {
            if (this.layoutInflater == null) {
                this.layoutInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
            }
            // cloneInContext binds the copy to this wrapper, so the views it inflates see this
            // context; the clone is made once and then reused.
            this.cachedInflater = this.layoutInflater.cloneInContext(this);
        }
        return this.cachedInflater;
    }
}
