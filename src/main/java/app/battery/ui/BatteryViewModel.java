package app.battery.ui;

import domain.BatteryMonitoringUseCase;

import runtime.ArgChecks;

import androidx.lifecycle.K_2;
import androidx.lifecycle.d0_2;

public final class BatteryViewModel extends d0_2 {
   public final BatteryMonitoringUseCase batteryMonitor;
   public final K_2 mutableState;
   public final K_2 state;
   public BatteryViewModel(BatteryMonitoringUseCase batteryMonitoringUseCase) {
      super();
      ArgChecks.checkParameter(batteryMonitoringUseCase, "batteryMonitoringUseCase");
      batteryMonitor = batteryMonitoringUseCase;
      mutableState = new K_2();
      // state refers to the same object as mutableState, exposed under a second field for
      // observers.
      state = mutableState;
   }
}
