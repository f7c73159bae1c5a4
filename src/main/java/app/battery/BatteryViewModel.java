/*
 * Starts a once-a-second background poll as soon as the view model is built, and stops it when the
 * view model is cleared. Each tick launches a battery-reading coroutine in the view model's scope.
 * Battery and charging values are held in LiveData fields.
 */
package app.battery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.repository.AlarmRepository;

import usecase.BatteryMonitoringUseCase;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BatteryViewModel extends ViewModel {
    public final BatteryMonitoringUseCase batteryMonitor;
    public final AlarmRepository repository;

    public final MutableLiveData mutableBatteryState;
    /**
     * Same object as mutableBatteryState, so there is one handle for writing and one for reading.
     */
    public final MutableLiveData batteryState;

    public final MutableLiveData mutableChargingState;

    /**
     * Same object as mutableChargingState.
     */
    public final MutableLiveData chargingState;
    public ScheduledExecutorService scheduler;
    /**
     * Guards startPolling so that repeated calls never create a second executor.
     */
    public boolean started;

    public BatteryViewModel(BatteryMonitoringUseCase batteryMonitoringUseCase, AlarmRepository repository) {
        Intrinsics.checkNotNullParameter(batteryMonitoringUseCase, "batteryMonitoringUseCase");
        this.batteryMonitor = batteryMonitoringUseCase;
        this.repository = repository;
        // Polling begins here, so the first tick is scheduled before the constructor returns.
        startPolling();
        MutableLiveData batteryLiveData = new MutableLiveData();
        this.mutableBatteryState = batteryLiveData;
        this.batteryState = batteryLiveData;
        MutableLiveData chargingLiveData = new MutableLiveData();
        this.mutableChargingState = chargingLiveData;
        this.chargingState = chargingLiveData;
    }

    // Polls the battery state once a second; only the first call starts the scheduler.
    public final void startPolling() {
        if (!this.started) {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            this.scheduler = executor;
            if (executor != null) {
                // An initial delay of 0 runs the first tick at once. With a fixed delay, the next
                // tick starts one second after the previous one ends, so ticks never overlap. Each
                // tick is kind 0 of DispatchRunnable.
                executor.scheduleWithFixedDelay(new DispatchRunnable(0, this), 0, 1, TimeUnit.SECONDS);
            }
            this.started = true;
        }
    }

    /** Stops the polling thread with the view model, so no cleared instance keeps polling. */
    @Override
    protected final void onCleared() {
        if (this.scheduler != null) {
            // shutdown lets a tick that is already running finish but schedules no further ones.
            this.scheduler.shutdown();
        }
    }
}
