package model

/** The 3C module's charging settings: current in mA, charging on, limit on, limit reached, limit in %. */
class ChargingLimitStatus(
    @JvmField val chargingCurrent: Float,
    @JvmField val chargingEnabled: Boolean,
    @JvmField val limitEnabled: Boolean,
    @JvmField val limitTriggered: Boolean,
    @JvmField val maxCapacity: Float,
)
