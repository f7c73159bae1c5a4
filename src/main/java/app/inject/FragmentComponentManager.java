/*
 * Lazily builds and caches either the application-wide component or a fragment's component,
 * depending on which constructor ran. With an application (scopeId 0) it assembles an
 * ApplicationComponent directly from newly made modules. With a Fragment (scopeId 1) it looks up a
 * builder entry point on the fragment's host activity and derives a FragmentComponent from it.
 * Both paths build at most once and use double-checked locking over the volatile component field.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.crashlytics.ConfigHelper;

import com.daldero.MyApplication;

import component.ActivityComponent;
import component.ApplicationComponent;
import component.FragmentComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import executor.ExecutorHelper;

import helpers.HelperModule;

/**
 * scopeId 0 builds the application component for the application; scopeId 1 builds a fragment
 * component from a Fragment.
 */
public final class FragmentComponentManager implements GeneratedComponentManager<Object> {
    public final int scopeId;
    public final Object lock;
    public volatile GeneratedComponent component;
    /**
     * Despite its name, this holds the application in scope 0 and the Fragment in scope 1; each
     * path casts it back to the type it expects.
     */
    public final Object fragment;

    public FragmentComponentManager(MyApplication application) {
        this.scopeId = 0;
        Object lock = new Object();
        this.lock = lock;
        this.fragment = application;
    }

    public FragmentComponentManager(Fragment baseFragment) {
        this.scopeId = 1;
        Object lock = new Object();
        this.lock = lock;
        this.fragment = baseFragment;
    }

    // Walks the base contexts until an Activity or a context that is no wrapper is reached
    public static final Context unwrapContext(ViewContextWrapper viewContextWrapper) {
        Context context;
        for (context = viewContextWrapper; context instanceof ContextWrapper && !(context instanceof Activity); context = ((ContextWrapper) context).getBaseContext()) {
        }
        return context;
    }

    public final FragmentComponent createFragmentComponent() {
        Fragment fragment = (Fragment) this.fragment;
        // A fragment that is not attached has no host, so nothing can supply the parent component
        // yet.
        if (fragment.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        Object[] messageArgs = new Object[1];
        Object host = fragment.getHost();
        messageArgs[0] = host.getClass();
        boolean valid = host instanceof GeneratedComponentManager;
        // The host activity has to implement GeneratedComponentManager, or the entry point lookup
        // below cannot succeed; the message reports its class.
        Preconditions.checkState(valid, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", messageArgs);
        FragmentActivity activity = (FragmentActivity) fragment.getHost();

        // The result is cast to ActivityComponent so that its parentComponent can seed the
        // fragment component.
        ActivityComponent activityComponent = (ActivityComponent) EntryPoints.get(activity, FragmentComponentBuilderEntryPoint.class);
        return new FragmentComponent(activityComponent.parentComponent);
    }

    @Override
    public final Object generatedComponent() {
        switch (this.scopeId) {
            case 0:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            MyApplication application = (MyApplication) this.fragment;

                            // The modules are created on each build, but because the result is
                            // cached, one set backs every later call.
                            ApplicationContextModule applicationContextModule = new ApplicationContextModule(application);
                            ConfigHelper configHelper = new ConfigHelper();
                            HelperModule helperModule = new HelperModule();
                            ExecutorHelper executorHelper = new ExecutorHelper();

                            this.component = new ApplicationComponent(configHelper, applicationContextModule, helperModule, executorHelper);
                        }
                    }
                }

                return this.component;
            default:
                // If createFragmentComponent throws, component stays null and the next call tries
                // again.
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = createFragmentComponent();
                        }
                    }
                }
                return this.component;
        }
    }
}
