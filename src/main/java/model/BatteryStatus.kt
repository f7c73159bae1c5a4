package model

/** One battery reading: voltage in V, current in mA (positive while charging), power in W, temperature in °C. */
class BatteryStatus(
    @JvmField val status: Int,
    @JvmField val isPlugedAC: Boolean,
    @JvmField val isPlugedUSB: Boolean,
    @JvmField val level: Int,
    @JvmField val voltage: Float,
    @JvmField val current: Int,
    @JvmField val power: Float,
    @JvmField val temperature: Int,
    @JvmField val uptime: Long,
    @JvmField val cycle: String,
)
