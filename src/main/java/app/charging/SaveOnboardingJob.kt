package app.charging

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource

/** Writes the values onboarding stored through the data source's editor before MainActivity restarts. */
class SaveOnboardingJob(val dataSource: BatteryMonitoringDataSource) {
    suspend fun run() {
        // commit blocks this coroutine's thread until the values are written, unlike apply.
        dataSource.repository.editor.commit()
    }
}
