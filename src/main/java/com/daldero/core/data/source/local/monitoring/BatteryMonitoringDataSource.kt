package com.daldero.core.data.source.local.monitoring

import android.content.Context
import app.battery.data.BatteryRepository
import app.charging.ChargingStateProducer
import app.charging.LoadHistoryDates
import app.charging.ReadBatteryStatus
import app.charging.SetChargingCurrent
import app.charging.SetMaxCapacity
import app.charging.ToggleCharging
import app.charging.ToggleChargingLimit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.BatteryStatus
import model.ChargingLimitStatus
import model.CommandResult

/** The battery and the stored history, as the screens and the monitoring service read them. */
class BatteryMonitoringDataSource(@JvmField val context: Context, @JvmField val repository: BatteryRepository) {

    /** One reading of the battery. */
    fun batteryStatus(): Flow<BatteryStatus> = flow { ReadBatteryStatus(this) }

    /** The recorded days (yyyy-MM-dd), newest first. */
    fun historyDates(): Flow<ArrayList<String>> = flow { LoadHistoryDates(this) }

    /** The charging settings of the 3C module, read through the root shell. */
    fun chargingState(): Flow<ChargingLimitStatus> = flow { ChargingStateProducer(this) }

    /**
     * This is a cold flow. The command runs only when the flow is collected, and again for each
     * collector, so calling without collecting does nothing.
     */
    fun setChargingCurrent(value: String): Flow<CommandResult> = flow { SetChargingCurrent(value, this) }

    /**
     * value is passed on unchanged as a string. No range or format check happens here.
     */
    fun setMaxCapacity(value: String): Flow<CommandResult> = flow { SetMaxCapacity(value, this) }

    /**
     * As with the setters, nothing runs until the returned flow is collected.
     */
    fun toggleCharging(state: Boolean): Flow<CommandResult> = flow { ToggleCharging(state, this) }

    fun toggleChargingLimit(state: Boolean): Flow<CommandResult> = flow { ToggleChargingLimit(state, this) }
}
