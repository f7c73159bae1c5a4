package app.battery;

import androidx.lifecycle.K_2;
import androidx.lifecycle.d0_2;

import checks.ArgChecks;

import usecase.BatteryMonitoringUseCase;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds the battery and charging state holders and a single-thread scheduler that polls the
 * monitor.
 */
public final class BatteryViewModel extends d0_2 {
    public final BatteryMonitoringUseCase batteryMonitor;

    public final K_2 mutableBatteryState;
    public final K_2 batteryState;

    public final K_2 mutableChargingState;

    public final K_2 chargingState;
    public ScheduledExecutorService scheduler;
    public boolean started;

    public BatteryViewModel(BatteryMonitoringUseCase batteryMonitoringUseCase) {
        ArgChecks.checkParameter(batteryMonitoringUseCase, "batteryMonitoringUseCase");
        this.batteryMonitor = batteryMonitoringUseCase;
        // Polling starts in the constructor, so creating the view model is enough to begin the
        // one-second ticks.
        startPolling();
        K_2 k_2 = new K_2();
        this.mutableBatteryState = k_2;
        this.batteryState = k_2;
        K_2 k_22 = new K_2();
        this.mutableChargingState = k_22;
        this.chargingState = k_22;
    }

    // Polls the battery state once a second; only the first call starts the scheduler.
    public final void startPolling() {
        if (!this.started) {
            ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            this.scheduler = newSingleThreadScheduledExecutor;
            if (newSingleThreadScheduledExecutor != null) {
                // Each tick only launches a coroutine in the view model's scope (kind 0), so the
                // scheduler thread is never held by the work itself.
                newSingleThreadScheduledExecutor.scheduleWithFixedDelay(new DispatchRunnable(0, this), 0, 1, TimeUnit.SECONDS);
            }
            this.started = true;
        }
    }
}
