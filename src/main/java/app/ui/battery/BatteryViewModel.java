package app.ui.battery;

import checks.ArgChecks;

import usecase.BatteryMonitoringUseCase;

import androidx.lifecycle.K_2;
import androidx.lifecycle.ViewModel;

public final class BatteryViewModel extends ViewModel {

    public final BatteryMonitoringUseCase monitoring;

    /**
     * Both fields refer to the same object.
     */
    public final K_2 mutableState;
    public final K_2 state;

    public BatteryViewModel(BatteryMonitoringUseCase batteryMonitoringUseCase) {
        ArgChecks.checkParameter(batteryMonitoringUseCase, "batteryMonitoringUseCase");
        this.monitoring = batteryMonitoringUseCase;
        this.mutableState = new K_2();
        this.state = mutableState;
    }
}
