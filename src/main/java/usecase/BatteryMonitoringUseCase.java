package usecase;

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource;

import javax.inject.Inject;

/** What the view models are given to reach the battery and the history. */
public final class BatteryMonitoringUseCase {
    public final BatteryMonitoringDataSource dataSource;

    @Inject
    public BatteryMonitoringUseCase(BatteryMonitoringDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
