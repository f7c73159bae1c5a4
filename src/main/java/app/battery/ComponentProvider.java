package app.battery;

import runtime.ArityLambda;

import callback.Supplier;

/**
 * Supplies one dependency for the view model provider, chosen by index, and reads it from the
 * activity only when get is called.
 */
public final class ComponentProvider extends ArityLambda implements Supplier {
    public final int index;
    public final DashboardFragment fragment;

    public ComponentProvider(DashboardFragment fragment, int i) {
        super(0);
        this.index = i;
        this.fragment = fragment;
    }

    /**
     * Index 0 gives e(), 1 gives a(), and any other value gives g(). requireActivity throws if the
     * fragment is not attached yet.
     */
    @Override
    public final Object get() {
        int i = this.index;
        DashboardFragment dashboardFragment = this.fragment;
        switch (i) {
            case 0:
                return dashboardFragment.requireActivity().e();
            case 1:
                return dashboardFragment.requireActivity().a();
            default:
                return dashboardFragment.requireActivity().g();
        }
    }
}
