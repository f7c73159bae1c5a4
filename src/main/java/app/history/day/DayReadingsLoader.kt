package app.history.day

import app.battery.BatteryHistoryEntity
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads one day's battery readings on the IO dispatcher and hands them to [receiver] on the caller's dispatcher. */
class DayReadingsLoader(
    private val dataSource: BatteryMonitoringDataSource,
    private val day: String,
    private val receiver: (List<BatteryHistoryEntity>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext returns on the caller's dispatcher. If the scope was cancelled meanwhile, it
        // throws instead, so receiver is not called.
        receiver(withContext(Dispatchers.IO) { dataSource.repository.historyDao.readingsOfDay(day) })
    }
}
