package app.inject;

import activity.ActivityContext;

import android.app.Application;

import androidx.lifecycle.ViewModelStore;

import appcontext.ComponentContext;

import component.ActivityComponent;
import component.ActivityComponentBuilder;

import entrypoint.EntryPointAccessor;

import extras.ViewModelExtras;

import generated.ComponentHolder;
import generated.GeneratedComponent;

import host.HostActivity;

import provider.ViewModelLookup;

import runtime.ClassReflection;

import viewmodel.ViewModelFactory;

/**
 * scopeId 0 builds the activity component; scopeId 1 keeps the retained component held by a view
 * model, so it survives configuration changes.
 */
public final class ActivityComponentManager implements GeneratedComponent {
    public final int scopeId;
    public final Object lock;
    public final ActivityContext activity;
    public volatile ComponentHolder component;
    public final Object holder;

    public ActivityComponentManager(HostActivity hostActivity) {
        this.scopeId = 0;
        Object obj = new Object();
        this.lock = obj;
        this.activity = hostActivity;
        // For scope 0, holder is a second manager in scope 1 over the same activity, which
        // supplies the retained component.
        obj = new ActivityComponentManager((ActivityContext) hostActivity);
        this.holder = obj;
    }

    public ActivityComponentManager(ActivityContext activityContext) {
        this.scopeId = 1;
        Object obj = new Object();
        this.lock = obj;
        this.activity = activityContext;
        this.holder = activityContext;
    }

    public final ActivityComponent createActivityComponent() {
        HostActivity activity = (HostActivity) this.activity;
        // Only an Application that itself implements GeneratedComponent can provide the entry
        // point; otherwise an explanatory IllegalStateException is thrown.
        if (activity.getApplication() instanceof GeneratedComponent) {
            ActivityComponentBuilder activityEntryPoint = (ActivityComponentBuilder) (ActivityEntryPoint) EntryPointAccessor.get((ActivityComponentManager) this.holder, ActivityEntryPoint.class);
            return new ActivityComponent(activityEntryPoint.rootComponent, activityEntryPoint.retainedComponent);
        }

        StringBuilder sb = new StringBuilder("Hilt Activity must be attached to an @HiltAndroidApp Application. ");
        // A plain Application class means no custom name was set in the manifest, so the message
        // names that likely cause.
        if (Application.class.equals(activity.getApplication().getClass())) {
            sb.append("Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?");
        } else {
            sb.append("Found: " + activity.getApplication().getClass());
        }
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Uses the activity's ViewModelStore, so repeated calls return the same
     * RetainedComponentViewModel for as long as that store lives.
     */
    public final ComponentContext createViewModel() {
        ActivityContext activityContext = ((ActivityComponentManager) this.holder).activity;
        ActivityContext activityContext2 = (ActivityContext) ((ActivityComponentManager) this.holder).holder;
        ViewModelFactory factory = new ViewModelFactory(1, activityContext2);
        ViewModelStore store = activityContext.getViewModelStore();
        ViewModelExtras extras = activityContext.getCreationExtras();

        RetainedComponentViewModel viewModel = (RetainedComponentViewModel) new ViewModelLookup(store, factory, extras).get(ClassReflection.getKotlinClass(RetainedComponentViewModel.class));
        return viewModel.viewModel;
    }

    @Override
    public final Object generatedComponent() {
        switch (this.scopeId) {
            case 0:
                // Double-checked locking: the volatile field lets the unsynchronized read skip the
                // lock once set, and the second check stops two threads building separate
                // components.
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = createActivityComponent();
                        }
                    }
                }
                return this.component;
            default:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            ActivityContext activityContext = this.activity;
                            ActivityContext activityContext2 = (ActivityContext) this.holder;
                            ViewModelFactory factory = new ViewModelFactory(1, activityContext2);
                            ViewModelStore store = activityContext.getViewModelStore();
                            ViewModelExtras extras = activityContext.getCreationExtras();

                            // The view model store keeps one instance per activity, so the
                            // component is shared across recreations of the activity.
                            RetainedComponentViewModel viewModel = (RetainedComponentViewModel) new ViewModelLookup(store, factory, extras).get(ClassReflection.getKotlinClass(RetainedComponentViewModel.class));
                            this.component = viewModel.component;
                        }
                    }
                }

                return this.component;
        }
    }
}
