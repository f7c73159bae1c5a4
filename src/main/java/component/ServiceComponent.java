package component;

import dagger.hilt.internal.GeneratedComponent;

/** The monitoring service's component. */
public final class ServiceComponent implements GeneratedComponent, dagger.hilt.android.components.ServiceComponent {
    public final ApplicationComponent rootComponent;

    public ServiceComponent(ApplicationComponent rootComponent) {
        this.rootComponent = rootComponent;
    }
}
