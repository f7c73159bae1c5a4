package app.onboarding;

/** The injector of DeviceInfoFragment (nothing is field-injected); the fragment component implements it. */
public interface DeviceInfoFragmentInjector {
}
