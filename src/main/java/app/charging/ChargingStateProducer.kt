package app.charging

import chargecontrol.ContextHolder
import com.google.android.gms.internal.measurement.P1_2
import model.ChargingLimitStatus

suspend fun P1_2.ChargingStateProducer(p: flow.Collector) {
    q as ContextHolder
    val chargingCurrent = util.ConfigReader.read("chargingCurrent").output()[0]
    // The stored enableCharging is inverted, so "0" means charging is on.
    val enableCharging = util.ConfigReader.read("enableCharging").output()[0] == "0"
    val enableLimitCharging = util.ConfigReader.read("enableLimitCharging").output()[0] == "1"
    val chargingLimitTriggered = util.ConfigReader.read("chargingLimitTriggered").output()[0] == "1"
    val maxCapacity = util.ConfigReader.read("maxCapacity").output()[0]
    // toFloat throws NumberFormatException if the config value is not numeric; output()[0] throws
    // if the read printed nothing.
    val chargingCurrentFloat = chargingCurrent.toFloat()
    val maxCapacityFloat = maxCapacity.toFloat()
    val chargingLimitstatus = ChargingLimitStatus(
        chargingCurrentFloat,
        enableCharging,
        enableLimitCharging,
        chargingLimitTriggered,
        maxCapacityFloat
    )
    p.emit(chargingLimitstatus)
}
