/*
 * Reads five charging settings through util.ConfigReader and emits them to the collector as a
 * single ChargingLimitStatus. Each read uses only its first output line. The two numeric values
 * are parsed as floats and the three flags are parsed as booleans.
 */
package app.charging

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import kotlinx.coroutines.flow.FlowCollector
import model.ChargingLimitStatus

suspend fun BatteryMonitoringDataSource.ChargingStateProducer(collector: FlowCollector<ChargingLimitStatus>) {
    val chargingCurrent = util.ConfigReader.read("chargingCurrent").out[0]
    // The enableCharging flag is true when the stored value is "0". ToggleCharging writes "0" when
    // charging is turned on, so the two agree.
    val enableCharging = util.ConfigReader.read("enableCharging").out[0] == "0"
    val enableLimitCharging = util.ConfigReader.read("enableLimitCharging").out[0] == "1"
    val chargingLimitTriggered = util.ConfigReader.read("chargingLimitTriggered").out[0] == "1"
    val maxCapacity = util.ConfigReader.read("maxCapacity").out[0]
    // The parse throws if the stored text is not numeric, and in that case nothing is emitted.
    val chargingCurrentFloat = chargingCurrent.toFloat()
    val maxCapacityFloat = maxCapacity.toFloat()
    val chargingLimitStatus = ChargingLimitStatus(
        chargingCurrentFloat,
        enableCharging,
        enableLimitCharging,
        chargingLimitTriggered,
        maxCapacityFloat
    )
    collector.emit(chargingLimitStatus)
}
