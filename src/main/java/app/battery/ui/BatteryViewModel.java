/*
 * Holds the battery monitoring use case and a LiveData of list state; state is the same object as
 * mutableState and is published as the read side the fragment observes.
 */
package app.battery.ui;

import usecase.BatteryMonitoringUseCase;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BatteryViewModel extends ViewModel {
   public final BatteryMonitoringUseCase batteryMonitor;
   public final MutableLiveData mutableState;
   public final MutableLiveData state;
   public BatteryViewModel(BatteryMonitoringUseCase batteryMonitoringUseCase) {
      super();
      Intrinsics.checkNotNullParameter(batteryMonitoringUseCase, "batteryMonitoringUseCase");
      batteryMonitor = batteryMonitoringUseCase;
      mutableState = new MutableLiveData();
      state = mutableState;
   }
}
