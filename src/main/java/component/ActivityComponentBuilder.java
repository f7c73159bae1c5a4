/*
 * Acts as the activity-retained component. Each call to activityComponentBuilder returns a builder
 * whose build() makes a new ActivityComponent over the application component and this one.
 * getActivityRetainedLifecycle hands out one lifecycle object for this component's lifetime.
 */
package component;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** The component an activity keeps across configuration changes; it builds the activity components. */
public final class ActivityComponentBuilder implements GeneratedComponent, ActivityRetainedComponent,
        ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final ApplicationComponent rootComponent;
    /**
     * Equals this; the anonymous builder below passes it to each ActivityComponent.
     */
    public final ActivityComponentBuilder retainedComponent = this;
    public final SavedStateHandleHolder savedStateHandleHolder;
    /**
     * DoubleCheck makes get() create the lifecycle on the first call only and return that same
     * instance afterwards, with the check synchronized across threads. The cast types the factory
     * as the Provider the wrapper takes.
     */
    public final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
            (Provider<ActivityRetainedLifecycle>) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    public ActivityComponentBuilder(ApplicationComponent rootComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.rootComponent = rootComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new dagger.hilt.android.internal.builders.ActivityComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
                // The activity passed in is ignored; build() uses only the two stored components.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new ActivityComponent(rootComponent, retainedComponent);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Repeated calls return the same instance, created on the first call.
        return lifecycleProvider.get();
    }
}
