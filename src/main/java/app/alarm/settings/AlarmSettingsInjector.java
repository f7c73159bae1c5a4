package app.alarm.settings;

/** The injector of AlarmSettingsFragment (nothing is field-injected); the fragment component implements it. */
public interface AlarmSettingsInjector {
}
