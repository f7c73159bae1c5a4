/*
 * Starts collecting the monitor's battery status flow into a label 0 collector for the view model.
 */
package app.battery

import kotlinx.coroutines.CoroutineScope

class BatteryFlowStarter(
    val owner: BatteryViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.batteryMonitor.dataSource.batteryStatus().collect(BatteryUpdateCollector(0, owner))
    }
}
