package app.battery;

/** The injector of DashboardFragment (nothing is field-injected); the fragment component implements it. */
public interface DashboardFragmentInjector {
}
