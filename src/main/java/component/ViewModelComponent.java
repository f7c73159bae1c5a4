/*
 * Makes the view models that HiltViewModelFactory asks for. getHiltViewModelMap maps each
 * view-model class to a lambda that builds it from the root component's use case and context. keys
 * lists the same classes so the factory can tell which ones this graph handles. A Builder gathers
 * the root component and the SavedStateHandle, and builds one component per view model.
 */
package component;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.daldero.batterysense.ui.activity.setting.SettingsViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The component HiltViewModelFactory builds for each view model: the view models the graph
 * makes, each with its dependencies. A view model joins with one line in getHiltViewModelMap.
 */
public final class ViewModelComponent implements GeneratedComponent, dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    public final ApplicationComponent rootComponent;
    public final SavedStateHandle savedStateHandle;

    public ViewModelComponent(ApplicationComponent rootComponent, SavedStateHandle savedStateHandle) {
        this.rootComponent = rootComponent;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map and new lambdas on each call. Nothing here is cached, so each get builds a new
        // view model.
        Map<Class<?>, Provider<ViewModel>> providers = new HashMap<>();
        // SettingsViewModel has a no-argument constructor, so a constructor reference serves as
        // its provider.
        providers.put(SettingsViewModel.class, SettingsViewModel::new);
        // Two view models are named BatteryViewModel, in different packages; each is keyed by its
        // own class, so they don't collide. This one also gets a new AlarmRepository over a new
        // AlarmLocalDataSource on every build.
        providers.put(app.battery.BatteryViewModel.class, () -> new app.battery.BatteryViewModel(rootComponent.batteryMonitoringUseCase(), new app.repository.AlarmRepository(new app.repository.AlarmLocalDataSource(rootComponent.context()))));
        providers.put(app.onboarding.DeviceViewModel.class, () -> new app.onboarding.DeviceViewModel(rootComponent.batteryMonitoringUseCase()));
        providers.put(app.alarm.settings.AlarmViewModel.class, () -> new app.alarm.settings.AlarmViewModel(
                new app.repository.AlarmRepository(new app.repository.AlarmLocalDataSource(rootComponent.context()))));
        providers.put(app.battery.ui.BatteryViewModel.class, () -> new app.battery.ui.BatteryViewModel(rootComponent.batteryMonitoringUseCase()));
        return providers;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here takes assisted arguments, so the assisted map is empty.
        return Collections.emptyMap();
    }

    /** The view model classes HiltViewModelFactory sends to the graph; any other goes to the default factory. */
    public static Map<Class<?>, Boolean> keys(ApplicationComponent rootComponent) {
        Map<Class<?>, Boolean> keys = new HashMap<>();
        // Builds a throwaway component with a null handle only to read the map's keys. The lambdas
        // are never called, so no view model or data source is built here.
        for (Class<?> viewModel : new ViewModelComponent(rootComponent, null).getHiltViewModelMap().keySet()) {
            // Each value is true; a class missing from the map is absent rather than false.
            keys.put(viewModel, true);
        }
        return keys;
    }

    public static final class Builder implements ViewModelComponentBuilder {
        public final ApplicationComponent rootComponent;
        public SavedStateHandle savedStateHandle;

        public Builder(ApplicationComponent rootComponent) {
            this.rootComponent = rootComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The lifecycle is dropped; build uses only the root component and the handle.
            return this;
        }

        @Override
        public dagger.hilt.android.components.ViewModelComponent build() {
            // If savedStateHandle was never set, the component holds null.
            return new ViewModelComponent(rootComponent, savedStateHandle);
        }
    }
}
