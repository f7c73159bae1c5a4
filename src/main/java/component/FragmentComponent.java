/*
 * Gives each fragment a component built over an ActivityComponent. It takes on the fragments'
 * injector interfaces and answers the view-model factory entry point by asking its parent, so a
 * fragment and its activity use the same factory.
 */
package component;

import app.alarm.settings.AlarmSettingsInjector;
import app.battery.DashboardFragmentInjector;
import app.battery.ui.BatteryMonitorFragment_GeneratedInjector;
import app.chart.ui.ChartFragment_GeneratedInjector;
import app.onboarding.DeviceInfoFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/** A fragment's component; it implements each fragment's injector interface. */
public final class FragmentComponent implements GeneratedComponent, dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AlarmSettingsInjector, DashboardFragmentInjector,
        BatteryMonitorFragment_GeneratedInjector, ChartFragment_GeneratedInjector, DeviceInfoFragmentInjector {
    public final ActivityComponent parent;

    public FragmentComponent(ActivityComponent parent) {
        this.parent = parent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates so the fragment gets the activity's InternalFactoryFactory rather than a
        // second one.
        return parent.getHiltInternalFactoryFactory();
    }
}
