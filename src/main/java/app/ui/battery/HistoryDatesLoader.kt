package app.ui.battery

import app.battery.BatteryUpdateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/** Loads the recorded days on the IO dispatcher into the view model's state (collector label 2). */
class HistoryDatesLoader(private val viewModel: BatteryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flowOn moves only the upstream reading to IO. The collector still runs in the caller's
        // context, the view model scope.
        viewModel.monitoring.dataSource.historyDates().flowOn(Dispatchers.IO).collect(BatteryUpdateCollector(2, viewModel))
    }
}
