/*
 * Holds the battery monitoring use case, passed in through its @Inject constructor, for the
 * fragment that obtains this view model.
 */
package app.onboarding;

import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import usecase.BatteryMonitoringUseCase;

public final class DeviceViewModel extends ViewModel {
    public BatteryMonitoringUseCase useCase;

    @Inject
    public DeviceViewModel(BatteryMonitoringUseCase useCase) {
        this.useCase = useCase;
    }
}
