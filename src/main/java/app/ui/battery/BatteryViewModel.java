/*
 * View model holding a battery monitoring use case and one MutableLiveData, which is exposed
 * through both mutableState and state because they refer to the same object.
 */
package app.ui.battery;

import kotlin.jvm.internal.Intrinsics;

import usecase.BatteryMonitoringUseCase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BatteryViewModel extends ViewModel {

    public final BatteryMonitoringUseCase monitoring;

    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public BatteryViewModel(BatteryMonitoringUseCase batteryMonitoringUseCase) {
        // A null use case is rejected with an exception that names the parameter.
        Intrinsics.checkNotNullParameter(batteryMonitoringUseCase, "batteryMonitoringUseCase");
        this.monitoring = batteryMonitoringUseCase;
        this.mutableState = new MutableLiveData();
        this.state = mutableState;
    }
}
