package app.battery.ui;

/** The injector of BatteryMonitorFragment (nothing is field-injected); the fragment component implements it. */
public interface BatteryMonitorFragment_GeneratedInjector {
}
