/*
 * Routes values from several flows to the objects that observe them, choosing the cast and the
 * target from the integer label fixed at construction. Most labels push a BatteryStatus, a history
 * list or an info object into a view model's state, and label 0 also feeds the live charts. Label
 * 9 is the monitoring service's per-reading path. It updates the shared charging and screen
 * statistics in BatteryStats and ChargeState, refreshes the notification or hands off to
 * onInactiveUpdate, and then writes the reading into the batteryHistory table through Room, first
 * trimming one row when the table is at its limit. A value or receiver of the wrong type for its
 * label fails with a ClassCastException.
 */
package app.battery

import app.battery.history.HistoryViewModel
import app.battery.info.BatteryInfoViewModel
import app.battery.overview.OverviewViewModel
import app.util.AlertHelper
import app.util.ui.ViewUtils

import app.chart.data.ChartData
import app.chart.data.SecondaryChartData
import app.history.model.HistoryEntry

import androidx.core.app.NotificationCompat
import androidx.room.RoomSQLiteQuery

import com.daldero.batterysense.R
import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService
import com.google.firebase.sessions.FirebaseSessionsData
import com.google.firebase.sessions.SessionDatastoreImpl

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

import model.BatteryStatus

/**
 * The receiver is typed Any because each label expects a different target, so whoever constructs
 * the collector must pair the label with a matching receiver.
 */
class BatteryUpdateCollector(val label: Int, val receiver: Any) : FlowCollector<Any?> {

    /**
     * Runs once for each emission of the collected flow, so all the work below, including the
     * synchronous Room calls under label 9, happens in the collecting coroutine for every value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (label) {
            0 -> {
                val status = value as BatteryStatus
                (receiver as BatteryViewModel).mutableBatteryState.setValue(status)
                // Each poll adds one point to the live charts of the current charging state.
                if (ViewUtils.isCharging) SecondaryChartData.record(status) else ChartData.record(status)
            }
            1 -> {
                val list = value as List<HistoryEntry>
                (receiver as HistoryViewModel).mutableState.setValue(list)
            }
            // Labels 2 and 3 target two different view models that share a simple name, so the
            // fully qualified casts decide which one receives the list.
            2 -> {
                val list = value as List<HistoryEntry>
                (receiver as app.ui.battery.BatteryViewModel).mutableState.setValue(list)
            }
            3 -> {
                val list = value as List<HistoryEntry>
                (receiver as app.battery.ui.BatteryViewModel).mutableState.setValue(list)
            }
            4 -> {
                val info = value as BatteryInfo
                (receiver as BatteryInfoViewModel).mutableBatteryInfo.setValue(info)
            }
            // Label 8 stores the emitted session data in the datastore's current session holder.
            8 -> {
                val held = value as FirebaseSessionsData
                (receiver as SessionDatastoreImpl).currentSessionFromDatastore.set(held)
            }
            9 -> {
                val battery = value as BatteryStatus
                val status = battery.status
                // Statuses 1 and 3 count as not charging, and every other value, including 2, 4
                // and 5, counts as charging. Both flags are set before anything below reads them,
                // so the notification text and the resets use this reading's state.
                val charging = status != 1 && status != 3
                ChargeState.isCharging = charging
                ViewUtils.isCharging = charging
                val serviceActive = BatteryMonitorService.isServiceRunning
                val power = battery.power
                val current = battery.current
                val temperature = battery.temperature
                val level = battery.level
                val service = receiver as BatteryMonitorService
                // When the service is running, the screen statistics are refreshed first so the
                // drain rates use the latest times. Otherwise the reading goes to onInactiveUpdate
                // and no notification is built.
                if (serviceActive) {
                    BatteryMonitorService.updateScreenStats(service)
                    // Each rate is the drain divided by the time over 3600 and is shown as % /h;
                    // for example, 5 over 7200 gives 5 / 2 = 2.5. A zero time with a zero drain
                    // gives NaN, which the text below shows as 0.0.
                    BatteryStats.activeDrain =
                        BatteryStats.screenOnDrain.toDouble() / (BatteryStats.screenOnTime.toDouble() / 3600)
                    BatteryStats.idleDrain =
                        BatteryStats.screenOffDrain.toDouble() / (BatteryStats.screenOffTime.toDouble() / 3600)
                    val applicationContext = service.applicationContext
                    // The title joins the level, the temperature with its unit string, the current
                    // with the ma string, and a status word, separated by dots. Statuses 1 to 4
                    // each pick their own string, and any other value picks the full string.
                    val titleText = "$level%" + " · " +
                        "$temperature" + applicationContext.applicationContext.getString(R.string.batteryInfoTemperature) + " · " +
                        "$current ${applicationContext.applicationContext.getString(R.string.ma)} · " +
                        when (status) {
                            1 -> applicationContext.getString(R.string.batteryInfoStatusUnknown)
                            2 -> applicationContext.getString(R.string.charging)
                            3 -> applicationContext.getString(R.string.batteryInfoStatusDischarging)
                            4 -> applicationContext.getString(R.string.batteryInfoStatusNotCharging)
                            else -> applicationContext.getString(R.string.batteryInfoStatusFull)
                        }
                    val deepSleepTime = BatteryStats.deepSleepTime
                    val screenOnTime = BatteryStats.screenOnTime
                    val screenOffTime = BatteryStats.screenOffTime
                    val cpuAwakeTime = BatteryStats.cpuAwakeTime
                    val drainActive = BatteryStats.activeDrain
                    val drainIdle = BatteryStats.idleDrain
                    val screenOnDrain = BatteryStats.screenOnDrain
                    val screenOffDrain = BatteryStats.screenOffDrain
                    // These charging figures are read before the charging branch further down
                    // updates duration and speed, so the notification shows the values from the
                    // previous emission.
                    val chargedPercent = ChargeState.chargedPercent
                    val speed = ChargeState.chargingSpeed
                    val chargingDuration = ChargeState.chargingDuration
                    // Discharging readings show screen, sleep and drain statistics, while charging
                    // readings show power, charged percent, speed and duration instead.
                    val statisticsText = if (!ChargeState.isCharging) {
                        // The deep sleep share is deep sleep time over screen-off time as a
                        // percentage. For example, 1800 of 3600 gives 50.0, and CPU awake is then
                        // 50.0. With both times zero the result is NaN and is shown as 0.0.
                        val rawDeepSleep = deepSleepTime.toDouble() / screenOffTime * 100
                        val deepSleepPct = if (rawDeepSleep.isNaN()) 0.0 else rawDeepSleep
                        val cpuAwakePct = run {
                            val awake = 100 - deepSleepPct
                            if (awake.isNaN()) 0.0 else awake
                        }
                        val idlePct = if (drainIdle.isNaN()) 0.0 else drainIdle
                        val activePct = if (drainActive.isNaN()) 0.0 else drainActive
                        "${"Power: " + String.format(Locale.getDefault(), "%.2f", Math.abs(power)) + "W\n"}" +
                            "Screen on: ${BatteryStats.formatDuration(screenOnTime)}  ·  ${screenOnDrain}%\n" +
                            "Screen off: ${BatteryStats.formatDuration(screenOffTime)}  ·  ${screenOffDrain}%\n" +
                            "Deep sleep: ${BatteryStats.formatDuration(deepSleepTime)}  ·  ${String.format(Locale.getDefault(), "%.1f", deepSleepPct)}%\n" +
                            "CPU awake: ${BatteryStats.formatDuration(cpuAwakeTime)}  ·  ${String.format(Locale.getDefault(), "%.1f", cpuAwakePct)}%\n" +
                            "Active drain: ${String.format(Locale.getDefault(), "%.1f", activePct)}% /h · " +
                            "Idle drain: ${String.format(Locale.getDefault(), "%.1f", idlePct)}% /h"
                    } else {
                        "${"Power: " + String.format(Locale.getDefault(), "%.2f", Math.abs(power)) + "W\n"}" +
                            "Charged for: $chargedPercent%\n" +
                            "Charging speed: ${String.format(Locale.getDefault(), "%.1f", speed)}% /h\n" +
                            "Charging duration: ${BatteryStats.formatDuration(chargingDuration)}"
                    }
                    // The service's shared builder is changed in place, so the build passed to
                    // notify picks up the new title, priority and big-text style.
                    val builder = service.builder
                    builder.setContentTitle(titleText)
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    val bigText = NotificationCompat.BigTextStyle().bigText(statisticsText)
                    builder.setStyle(bigText)
                    val manager = service.notificationManager
                    val latestBuilder = service.builder
                    // Posting with the fixed id 1 replaces the previous notification instead of
                    // adding a new one for each reading.
                    manager.notify(1, latestBuilder.build())
                } else {
                    BatteryMonitorService.onInactiveUpdate(service)
                }
                // While charging, every discharge statistic is zeroed on each reading, so screen
                // and drain tracking restart from zero after the charger is removed.
                if (ChargeState.isCharging) {
                    BatteryStats.activeDrain = 0.0
                    BatteryStats.idleDrain = 0.0
                    BatteryStats.screenOnDrain = 0
                    BatteryStats.screenOffDrain = 0
                    BatteryStats.screenOnTime = 0L
                    BatteryStats.screenOffTime = 0L
                    BatteryStats.deepSleepTime = 0L
                    BatteryStats.cpuAwakeTime = 0L
                    when {
                        // Status 5 raises the alert once per charging period. After the flag is
                        // set neither branch matches, so duration and speed stop updating until a
                        // non-charging reading clears the flag.
                        status == 5 -> {
                            if (!BatteryMonitorService.fullChargeNotified) {
                                val title = service.getString(R.string.chargingNotification)
                                AlertHelper.show(3, service, title)
                                BatteryMonitorService.fullChargeNotified = true
                            }
                        }
                        !BatteryMonitorService.fullChargeNotified -> {
                            // The session start is subtracted from the current epoch milliseconds
                            // and the result is divided by 1000, so the duration is in seconds; a
                            // start 5400000 ms ago gives 5400.
                            val duration =
                                (System.currentTimeMillis() -
                                    service.chargingSession().first.toLong()) / 1000
                            ChargeState.chargingDuration = duration
                            // Percent per hour is percent over seconds times 3600. For example,
                            // 20% over 3600 s gives 20.0 %/h; within the first second it is 0.0.
                            ChargeState.chargingSpeed = if (duration > 0) (ChargeState.chargedPercent.toDouble() / duration.toDouble()) * 3600 else 0.0
                        }
                    }
                } else {
                    // A non-charging reading clears the charge figures and the alert flag, so the
                    // next full charge raises the alert again.
                    ChargeState.chargedPercent = 0
                    ChargeState.chargingSpeed = 0.0
                    ChargeState.chargingDuration = 0L
                    BatteryMonitorService.fullChargeNotified = false
                }
                val dataSource = service.repository()
                // The timestamp is taken before the count and the trim, so the stored row carries
                // the time at which this reading began processing.
                val currentTimeMillis = System.currentTimeMillis()
                // Charging is stored as 1 or 0 to match the integer isCharging column.
                val chargingInt = if (ChargeState.isCharging) 1 else 0
                val repo = dataSource.repository
                val dao = repo.historyDao
                val queryCount = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM batteryHistory", 0)
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val cursor = db.query(queryCount, null)
                // An empty result gives a count of 0. The cursor is closed and the pooled query
                // released in finally, so both are returned even if reading throws.
                val historyCount = try {
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    queryCount.release()
                }
                val historyDao = repo.historyDao
                // Keep the history table bounded by dropping the oldest row
                if (historyCount >= 120960) {
                    // At most one row is removed per reading, so once the threshold is reached the
                    // count stays there: 120960 drops to 120959 and the insert brings it back to
                    // 120960.
                    val queryOldest = RoomSQLiteQuery.acquire("SELECT * FROM batteryHistory LIMIT 1", 0)
                    val deleteDb = historyDao.database
                    deleteDb.assertNotSuspendingTransaction()
                    val oldestCursor = deleteDb.query(queryOldest, null)
                    val oldest = try {
                        // Column indexes are resolved before the cursor moves and throw if a
                        // column is missing. The first returned row is rebuilt as an entity, or
                        // null when there is none.
                        val timestampIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "timestamp")
                        val levelIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "level")
                        val currentIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "current")
                        val temperatureIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "temperature")
                        val powerIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "power")
                        val voltageIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "voltage")
                        val chargingIdx = ViewUtils.getColumnIndexOrThrow(oldestCursor, "isCharging")
                        if (oldestCursor.moveToFirst()) {
                            val time = oldestCursor.getLong(timestampIdx)
                            val lvl = oldestCursor.getInt(levelIdx)
                            val ma = oldestCursor.getInt(currentIdx)
                            val temp = oldestCursor.getInt(temperatureIdx)
                            val watts = oldestCursor.getFloat(powerIdx)
                            val volts = oldestCursor.getFloat(voltageIdx)
                            val chg = oldestCursor.getInt(chargingIdx) != 0
                            BatteryHistoryEntity(time, lvl, ma, temp, watts, volts, chg)
                        } else null
                    } finally {
                        oldestCursor.close()
                        queryOldest.release()
                    }
                    deleteDb.assertNotSuspendingTransaction()
                    // The delete binds that row's timestamp as its only parameter. Marking the
                    // transaction successful before endTransaction commits it, while an exception
                    // skips that call and ends the transaction without a commit.
                    deleteDb.beginTransaction()
                    try {
                        val deleteStatement = historyDao.deleteStatement
                        val statement = deleteStatement.acquire()
                        try {
                            statement.bindLong(1, oldest!!.timestamp)
                            statement.executeUpdateDelete()
                        } finally {
                            deleteStatement.release(statement)
                        }
                        deleteDb.openHelper.writableDatabase.setTransactionSuccessful()
                    } finally {
                        deleteDb.endTransaction()
                    }
                }
                val voltage = battery.voltage
                // Store the new reading
                val insertDb = historyDao.database
                insertDb.assertNotSuspendingTransaction()
                // The insert runs in its own transaction after the delete has finished, binding
                // seven parameters in column order: timestamp, level, current, temperature, power,
                // voltage and the charging flag.
                insertDb.beginTransaction()
                try {
                    val insertStatement = historyDao.insertStatement
                    val statement = insertStatement.acquire()
                    try {
                        statement.bindLong(1, currentTimeMillis)
                        statement.bindLong(2, level.toLong())
                        statement.bindLong(3, current.toLong())
                        statement.bindLong(4, temperature.toLong())
                        statement.bindDouble(5, power.toDouble())
                        statement.bindDouble(6, voltage.toDouble())
                        statement.bindLong(7, chargingInt.toLong())
                        statement.executeInsert()
                    } finally {
                        insertStatement.release(statement)
                    }
                    insertDb.openHelper.writableDatabase.setTransactionSuccessful()
                } finally {
                    insertDb.endTransaction()
                }
            }
            else -> {
                // Any label not listed above is treated as an overview history
                // list.
                val list = value as List<HistoryEntry>
                (receiver as OverviewViewModel).mutableState.setValue(list)
            }
        }
    }
}
