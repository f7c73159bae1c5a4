/*
 * Injects the monitoring service from the application component's graph.
 */
package component;

import dagger.hilt.internal.GeneratedComponent;

/** The monitoring service's component. */
public final class ServiceComponent implements GeneratedComponent, dagger.hilt.android.components.ServiceComponent,
        com.daldero.batterysense.batterymonitorservice.BatteryMonitorService_GeneratedInjector {
    public final ApplicationComponent rootComponent;

    public ServiceComponent(ApplicationComponent rootComponent) {
        this.rootComponent = rootComponent;
    }

    @Override
    public void injectBatteryMonitorService(com.daldero.batterysense.batterymonitorservice.BatteryMonitorService service) {
        // Reads the shared provider, so the service gets the same data source instance that the
        // view models' use cases wrap.
        service.dataSource = rootComponent.dataSourceProvider.get();
    }
}
