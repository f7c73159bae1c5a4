package app.onboarding;

import androidx.lifecycle.d0_2;

import battery.BatteryMonitoringUseCase;

/**
 * View model holding the battery monitoring state for onboarding.
 */
public final class DeviceViewModel extends d0_2 {
    public BatteryMonitoringUseCase state;
}
