package app.battery

class BatteryFlowStarter(
    val owner: BatteryViewModel
) {

    suspend operator fun invoke() {
        // This suspends until the status flow completes, pushing each status into the view model
        // through label 0.
        owner.batteryMonitor.repository.batteryStatus().collect(BatteryUpdateCollector(0, owner))
    }
}
