package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import appcontext.ComponentContext;

import com.daldero.MyApplication;

import component.ActivityComponent;
import component.ApplicationComponent;
import component.FragmentComponent;

import app.crashlytics.ConfigHelper;

import entrypoint.EntryPointAccessor;

import executor.ExecutorHelper;

import fragments.BaseFragment;
import fragments.FragmentHost;

import generated.ComponentHolder;
import generated.GeneratedComponent;

import helpers.HelperModule;

import host.HostActivity;

import modules.AppModule;

import preconditions.StateChecks;

/**
 * scopeId 0 builds the application component from a ComponentContext; scopeId 1 builds a fragment
 * component from a BaseFragment.
 */
public final class FragmentComponentManager implements GeneratedComponent {
    public final int scopeId;
    public final Object lock;
    public volatile ComponentHolder component;
    public final Object fragment;

    public FragmentComponentManager(ComponentContext componentContext) {
        this.scopeId = 0;
        Object obj = new Object();
        this.lock = obj;
        this.fragment = componentContext;
    }

    public FragmentComponentManager(BaseFragment baseFragment) {
        this.scopeId = 1;
        Object obj = new Object();
        this.lock = obj;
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
        BaseFragment fragment = (BaseFragment) this.fragment;
        // The fragment has to be attached to a host activity first; before that no parent
        // component exists.
        if ((fragment.host == null ? null : fragment.host.activity) == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        Object[] objArr = new Object[1];
        FragmentHost host = fragment.host;
        objArr[0] = (host == null ? null : host.activity).getClass();
        boolean valid = (host == null ? null : host.activity) instanceof GeneratedComponent;
        // The host activity has to implement GeneratedComponent, or the entry point lookup below
        // cannot succeed; the message reports its class.
        StateChecks.checkState(valid, "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s", (Object[]) objArr);
        host = fragment.host;
        HostActivity activity = host == null ? null : host.activity;

        ActivityComponent activityComponent = (ActivityComponent) (FragmentEntryPoint) EntryPointAccessor.get(activity, FragmentEntryPoint.class);
        return new FragmentComponent(activityComponent.parentComponent);
    }

    @Override
    public final Object generatedComponent() {
        switch (this.scopeId) {
            case 0:
                // Double-checked locking on a volatile field, so one component is built even under
                // concurrent calls.
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            ComponentContext componentContext = (ComponentContext) this.fragment;

                            // The application component is built here directly from its modules
                            // instead of being fetched from a parent.
                            AppModule applicationContextModule = new AppModule((MyApplication) componentContext.application, false);
                            ConfigHelper configHelper = new ConfigHelper();
                            HelperModule helper = new HelperModule();
                            ExecutorHelper executorHelper = new ExecutorHelper();

                            this.component = new ApplicationComponent(configHelper, applicationContextModule, helper, executorHelper);
                        }
                    }
                }

                return this.component;
            default:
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
