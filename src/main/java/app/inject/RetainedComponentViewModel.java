package app.inject;

import androidx.lifecycle.ViewModel;

import appcontext.ComponentContext;

import component.ActivityComponentBuilder;

import entrypoint.EntryPointAccessor;

import viewmodel.ViewModelComponent;

/**
 * Keeps the retained component alive for as long as the view model store holds it.
 */
public final class RetainedComponentViewModel extends ViewModel {
    public final ActivityComponentBuilder component;
    public final ComponentContext viewModel;

    public RetainedComponentViewModel(ActivityComponentBuilder component, ComponentContext viewModel) {
        this.component = component;
        this.viewModel = viewModel;
    }

    /**
     * When the store clears, the lifecycle reached through the component is cleared as well, so
     * its observers are released with it.
     */
    @Override
    public final void onCleared() {
        ((ViewModelComponent) ((ActivityComponentBuilder) (SettingsFragment) EntryPointAccessor.get(this.component, SettingsFragment.class)).lifecycleProvider.get()).clear();
    }
}
