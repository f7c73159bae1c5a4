/*
 * Serves as an activity's ViewModelProvider factory. create builds the activity-retained component
 * through the application's entry point and wraps it, with its saved-state holder, in a
 * RetainedComponentViewModel. The component therefore lives as long as that view model stays in
 * the store. modelClass is not read: create always returns the wrapper cast to T.
 */
package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.inject.RetainedComponentViewModel;

import component.ActivityComponentBuilder;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/** Builds the activity's retained component, kept with its saved-state holder in the activity's view model store. */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final ComponentActivity activity;

    public ViewModelFactory(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // Hilt makes SavedStateHandleHolder only inside its own package; its activity manager hands one out.
        SavedStateHandleHolder holder = new ActivityComponentManager(activity).getSavedStateHandleHolder();
        // EntryPoints.get finds the builder interface on the application's component, whose
        // builder passes the holder on to ActivityComponentBuilder. The cast holds only while that
        // component builds that type.
        ActivityComponentBuilder component = (ActivityComponentBuilder) EntryPoints.get(activity.getApplication(),
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class)
                .retainedComponentBuilder().savedStateHandleHolder(holder).build();
        return (T) new RetainedComponentViewModel(component, holder);
    }
}
