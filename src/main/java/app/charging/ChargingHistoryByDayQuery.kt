package app.charging

import app.history.model.HistoryEntry
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import kotlinx.coroutines.flow.FlowCollector

/** Emits the charging and discharging sessions of one local day (yyyy-MM-dd). */
fun ChargingHistoryByDayQuery(dataSource: BatteryMonitoringDataSource, day: String): suspend FlowCollector<List<HistoryEntry>>.() -> Unit = {
    emit(dataSource.repository.chargingHistoryDao.sessionsOfDay(day))
}
