package app.battery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies one dependency for the view model provider, chosen by index, and reads it from the
 * activity only when get is called.
 */
public final class ComponentProvider extends Lambda implements Function0 {
    public final int index;
    public final DashboardFragment fragment;

    public ComponentProvider(DashboardFragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Index 0 gives the view model store, 1 the creation extras, and any other value the factory. requireActivity throws if the
     * fragment is not attached yet.
     */
    @Override
    public final Object invoke() {
        int index = this.index;
        DashboardFragment dashboardFragment = this.fragment;
        switch (index) {
            case 0:
                return dashboardFragment.requireActivity().getViewModelStore();
            case 1:
                return dashboardFragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return dashboardFragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
