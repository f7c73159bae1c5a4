package app.inject;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import component.ActivityComponent;
import component.ActivityComponentBuilder;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import viewmodel.ViewModelFactory;

/**
 * scopeId 0 builds the activity component; scopeId 1 keeps the retained component held by a view
 * model, so it survives configuration changes.
 */
public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    public final int scopeId;
    public final Object lock;
    public final ComponentActivity activity;
    public volatile GeneratedComponent component;
    public final Object holder;

    public ActivityComponentManager(FragmentActivity hostActivity) {
        this.scopeId = 0;
        Object obj = new Object();
        this.lock = obj;
        this.activity = hostActivity;
        // For scope 0, holder is a second manager in scope 1 over the same activity, which
        // supplies the retained component.
        obj = new ActivityComponentManager((ComponentActivity) hostActivity);
        this.holder = obj;
    }

    public ActivityComponentManager(ComponentActivity activityContext) {
        this.scopeId = 1;
        Object obj = new Object();
        this.lock = obj;
        this.activity = activityContext;
        this.holder = activityContext;
    }

    public final ActivityComponent createActivityComponent() {
        FragmentActivity activity = (FragmentActivity) this.activity;
        // Only an Application that itself implements GeneratedComponentManager can provide the entry
        // point; otherwise an explanatory IllegalStateException is thrown.
        if (activity.getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentBuilder activityEntryPoint = (ActivityComponentBuilder) EntryPoints.get((ActivityComponentManager) this.holder, ActivityComponentBuilderEntryPoint.class);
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
    public final SavedStateHandleHolder createViewModel() {
        ComponentActivity activityContext = ((ActivityComponentManager) this.holder).activity;
        ComponentActivity activityContext2 = (ComponentActivity) ((ActivityComponentManager) this.holder).holder;
        ViewModelFactory factory = new ViewModelFactory(activityContext2);
        ViewModelStore store = activityContext.getViewModelStore();
        CreationExtras extras = activityContext.getDefaultViewModelCreationExtras();

        RetainedComponentViewModel viewModel = (RetainedComponentViewModel) new ViewModelProvider(store, factory, extras).get(RetainedComponentViewModel.class);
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
                            ComponentActivity activityContext = this.activity;
                            ComponentActivity activityContext2 = (ComponentActivity) this.holder;
                            ViewModelFactory factory = new ViewModelFactory(activityContext2);
                            ViewModelStore store = activityContext.getViewModelStore();
                            CreationExtras extras = activityContext.getDefaultViewModelCreationExtras();

                            // The view model store keeps one instance per activity, so the
                            // component is shared across recreations of the activity.
                            RetainedComponentViewModel viewModel = (RetainedComponentViewModel) new ViewModelProvider(store, factory, extras).get(RetainedComponentViewModel.class);
                            this.component = viewModel.component;
                        }
                    }
                }

                return this.component;
        }
    }
}
