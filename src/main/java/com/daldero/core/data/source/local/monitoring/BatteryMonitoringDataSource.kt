package com.daldero.core.data.source.local.monitoring

import android.content.Context
import app.battery.data.BatteryRepository
import app.charging.LoadHistoryDates
import app.charging.ReadBatteryStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.BatteryStatus

/** The battery and the stored history, as the screens and the monitoring service read them. */
class BatteryMonitoringDataSource(@JvmField val context: Context, @JvmField val repository: BatteryRepository) {

    /** One reading of the battery. */
    fun batteryStatus(): Flow<BatteryStatus> = flow { ReadBatteryStatus(this) }

    /** The recorded days (yyyy-MM-dd), newest first. */
    fun historyDates(): Flow<ArrayList<String>> = flow { LoadHistoryDates(this) }
}
