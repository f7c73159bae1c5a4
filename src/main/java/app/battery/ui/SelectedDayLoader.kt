/*
 * Runs a ChargingHistoryByDayQuery for one day as a flow on the IO dispatcher and feeds what it
 * emits to a BatteryUpdateCollector for the view model; invoking the object just calls load.
 */
package app.battery.ui

import app.battery.BatteryUpdateCollector
import app.charging.ChargingHistoryByDayQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SelectedDayLoader(private val viewModel: BatteryViewModel, private val selectedDay: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        flow(ChargingHistoryByDayQuery(viewModel.batteryMonitor.dataSource, selectedDay)).flowOn(Dispatchers.IO).collect(BatteryUpdateCollector(3, viewModel))
    }
}
