/*
 * Lazily builds a ServiceComponent for the battery monitor service from the application's
 * component and caches it for later calls.
 */
package app.inject;

import android.app.Application;

import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;

import component.ApplicationComponent;
import component.ServiceComponent;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
    public final BatteryMonitorService service;
    public ServiceComponent component;

    public ServiceComponentManager(BatteryMonitorService service) {
        this.service = service;
    }

    @Override
    public final Object generatedComponent() {
        // No lock guards this check, unlike in the activity and fragment managers; every call
        // after the first returns the cached instance.
        if (this.component == null) {
            Object[] messageArgs = new Object[1];
            Application application = this.service.getApplication();

            // The Application has to implement GeneratedComponentManager; the failure message reports its
            // actual class.
            boolean valid = application instanceof GeneratedComponentManager;
            messageArgs[0] = application.getClass();
            // checkState throws IllegalStateException, with the class substituted for %s, when the
            // application is not a component manager; this happens before the cast below can fail.
            Preconditions.checkState(valid, "Hilt service must be attached to an @HiltAndroidApp Application. Found: %s", messageArgs);

            ApplicationComponent applicationComponent = (ApplicationComponent) EntryPoints.get(application, ServiceComponentBuilderEntryPoint.class);
            // The new component wraps the application component's rootComponent.
            this.component = new ServiceComponent(applicationComponent.rootComponent);
        }

        return this.component;
    }
}
