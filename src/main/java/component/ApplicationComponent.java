/*
 * Holds the app-wide object graph. The constructor stores the four modules and wraps three lambdas
 * in DoubleCheck providers, so the history database, the battery repository and the monitoring
 * data source are each built on the first get and then shared. The providers chain: the data
 * source asks the repository provider, which asks the database provider, so the first get of the
 * data source builds all three in that order. Child components receive this same instance as
 * rootComponent and read its providers directly, so they share these single instances.
 */
package component;

import android.app.Service;
import android.content.Context;

import app.battery.data.BatteryRepository;
import app.crashlytics.ConfigHelper;

import com.daldero.MyApplication;
import com.daldero.MyApplication_GeneratedInjector;
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource;
import com.daldero.core.data.source.local.monitoring.room.HistoryDatabase;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import executor.ExecutorHelper;

import helpers.HelperModule;

import javax.inject.Provider;

import usecase.BatteryMonitoringUseCase;

/** The application's component: its modules, the app-wide single instances, and the builders of the child components. */
public final class ApplicationComponent implements GeneratedComponent, MyApplication_GeneratedInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentBuilderEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final ConfigHelper configHelper;
    public final ApplicationContextModule applicationContextModule;
    public final HelperModule helperModule;
    public final ExecutorHelper executorHelper;
    /**
     * The anonymous builders below use rootComponent to hand the outer component on, because a
     * bare this inside them means the builder itself.
     */
    public final ApplicationComponent rootComponent = this;
    public final Provider<HistoryDatabase> historyDatabaseProvider;
    public final Provider<BatteryRepository> batteryRepositoryProvider;
    public final Provider<BatteryMonitoringDataSource> dataSourceProvider;

    public ApplicationComponent(ConfigHelper configHelper, ApplicationContextModule applicationContextModule,
                                HelperModule helperModule, ExecutorHelper executorHelper) {
        this.configHelper = configHelper;
        this.applicationContextModule = applicationContextModule;
        this.helperModule = helperModule;
        this.executorHelper = executorHelper;
        // DoubleCheck.provider keeps the first result and returns it on every later get, which
        // keeps the database single. Calling helperModule directly would open a new Room database
        // each time.
        this.historyDatabaseProvider = DoubleCheck.provider((Provider<HistoryDatabase>) () ->
                helperModule.provideHistoryDatabase(context()));
        // The lambda reads historyDatabaseProvider only when it runs, so this works as long as no
        // get happens before the constructor finishes.
        this.batteryRepositoryProvider = DoubleCheck.provider((Provider<BatteryRepository>) () ->
                helperModule.provideBatteryRepository(context(), historyDatabaseProvider.get()));
        this.dataSourceProvider = DoubleCheck.provider((Provider<BatteryMonitoringDataSource>) () ->
                helperModule.provideBatteryMonitoringDataSource(context(), batteryRepositoryProvider.get()));
    }

    /**
     * Returns the application context held by applicationContextModule. The providers and the
     * view-model map use it for every object that needs a Context.
     */
    public Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /**
     * Not cached: each call builds a new use case, but every one wraps the one shared data source.
     */
    public BatteryMonitoringUseCase batteryMonitoringUseCase() {
        return new BatteryMonitoringUseCase(dataSourceProvider.get());
    }

    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // Supplies no value for the flag that disables the fragment getContext fix, which leaves
        // Hilt's own default in place.
        return java.util.Collections.emptySet();
    }

    @Override
    public void injectMyApplication(MyApplication application) {
        // The application has no injected fields.
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call gives a fresh builder. build hands the stored holder to
        // ActivityComponentBuilder, and passes null if savedStateHandleHolder was never called.
        return new ActivityRetainedComponentBuilder() {
            public SavedStateHandleHolder savedStateHandleHolder;

            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                this.savedStateHandleHolder = holder;
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityComponentBuilder(rootComponent, savedStateHandleHolder);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service passed in is ignored. Every service component built here only wraps
        // rootComponent, so all services share its single instances.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ServiceComponent(rootComponent);
            }
        };
    }
}
