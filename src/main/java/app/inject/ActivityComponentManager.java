/*
 * Lazily builds and caches an injection component for an activity, in one of two modes chosen by
 * the constructor. A FragmentActivity manager (scopeId 0) builds an ActivityComponent from an
 * entry point and keeps a scope-1 manager for the same activity in holder. A ComponentActivity
 * manager (scopeId 1) reads its component from a RetainedComponentViewModel in the activity's
 * ViewModelStore, so the component outlives configuration changes. Both modes guard the first
 * build with double-checked locking on lock and the volatile component field.
 */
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

public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    /**
     * 0 selects the activity-level path and 1 the retained path; generatedComponent sends any
     * value other than 0 down the retained path.
     */
    public final int scopeId;
    public final Object lock;
    public final ComponentActivity activity;
    public volatile GeneratedComponent component;
    /**
     * In scope 0 this is the scope-1 manager for the same activity, and in scope 1 it is the
     * activity itself, which the retained path casts back to ComponentActivity.
     */
    public final Object holder;

    public ActivityComponentManager(FragmentActivity hostActivity) {
        this.scopeId = 0;
        Object lock = new Object();
        this.lock = lock;
        this.activity = hostActivity;
        // The cast selects the ComponentActivity constructor, so the nested manager gets scopeId 1
        // and this constructor does not recurse.
        Object retainedManager = new ActivityComponentManager((ComponentActivity) hostActivity);
        this.holder = retainedManager;
    }

    public ActivityComponentManager(ComponentActivity activity) {
        this.scopeId = 1;
        Object lock = new Object();
        this.lock = lock;
        this.activity = activity;
        this.holder = activity;
    }

    public final ActivityComponent createActivityComponent() {
        FragmentActivity activity = (FragmentActivity) this.activity;
        // Only an Application that itself implements GeneratedComponentManager can provide the entry
        // point; otherwise an explanatory IllegalStateException is thrown.
        if (activity.getApplication() instanceof GeneratedComponentManager) {
            // The entry point is looked up on the nested retained manager, not on the activity,
            // which ties this component to the retained one.
            ActivityComponentBuilder activityEntryPoint = (ActivityComponentBuilder) EntryPoints.get((ActivityComponentManager) this.holder, ActivityComponentBuilderEntryPoint.class);
            return new ActivityComponent(activityEntryPoint.rootComponent, activityEntryPoint.retainedComponent);
        }

        StringBuilder message = new StringBuilder("Hilt Activity must be attached to an @HiltAndroidApp Application. ");
        // A plain Application class means no custom class was declared, so the message gives a
        // manifest hint; for any subclass it names the class instead.
        if (Application.class.equals(activity.getApplication().getClass())) {
            message.append("Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?");
        } else {
            message.append("Found: " + activity.getApplication().getClass());
        }
        throw new IllegalStateException(message.toString());
    }

    public final SavedStateHandleHolder createViewModel() {
        // Reads through holder, so this works only on a scope-0 manager, whose holder is the
        // retained manager.
        ComponentActivity storeOwner = ((ActivityComponentManager) this.holder).activity;
        ComponentActivity factoryActivity = (ComponentActivity) ((ActivityComponentManager) this.holder).holder;
        ViewModelFactory factory = new ViewModelFactory(factoryActivity);
        ViewModelStore store = storeOwner.getViewModelStore();
        CreationExtras extras = storeOwner.getDefaultViewModelCreationExtras();

        // ViewModelProvider returns the instance already in the store when one exists and calls
        // the factory only on the first request.
        RetainedComponentViewModel viewModel = new ViewModelProvider(store, factory, extras).get(RetainedComponentViewModel.class);
        return viewModel.viewModel;
    }

    @Override
    public final Object generatedComponent() {
        switch (this.scopeId) {
            case 0:
                // The volatile read lets later calls skip the lock; the second check inside it
                // stops two threads that both saw null from building twice.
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
                            ComponentActivity storeOwner = this.activity;
                            ComponentActivity factoryActivity = (ComponentActivity) this.holder;
                            ViewModelFactory factory = new ViewModelFactory(factoryActivity);
                            ViewModelStore store = storeOwner.getViewModelStore();
                            CreationExtras extras = storeOwner.getDefaultViewModelCreationExtras();

                            RetainedComponentViewModel viewModel = new ViewModelProvider(store, factory, extras).get(RetainedComponentViewModel.class);
                            // Comes from the stored view model, so a recreated activity gets the
                            // same component rather than a new one.
                            this.component = viewModel.component;
                        }
                    }
                }

                return this.component;
        }
    }
}
