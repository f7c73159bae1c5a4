/*
 * Keeps an activity's retained component and its saved-state holder inside a ViewModel so that
 * both survive configuration changes, and notifies the retained lifecycle when the ViewModel is
 * finally cleared.
 */
package app.inject;

import androidx.lifecycle.ViewModel;

import component.ActivityComponentBuilder;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class RetainedComponentViewModel extends ViewModel {
    public final ActivityComponentBuilder component;
    public final SavedStateHandleHolder viewModel;

    public RetainedComponentViewModel(ActivityComponentBuilder component, SavedStateHandleHolder savedStateHandleHolder) {
        this.component = component;
        this.viewModel = savedStateHandleHolder;
    }

    /**
     * The framework calls this once the owning store is cleared; dispatching here lets the
     * retained component's lifecycle listeners react.
     */
    @Override
    public final void onCleared() {
        ((RetainedLifecycleImpl) ((ActivityComponentBuilder) EntryPoints.get(this.component, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class)).lifecycleProvider.get()).dispatchOnCleared();
    }
}
