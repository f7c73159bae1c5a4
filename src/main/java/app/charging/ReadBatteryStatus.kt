/*
 * Builds a BatteryStatus snapshot from the sticky battery intent and BatteryManager, then emits it
 * once. It first calls battery.BatteryInfo.refresh so that the intent and the manager reflect
 * current values. From there it derives current, power, status, plug type, level and temperature.
 * Cycle count comes from the intent extra on API 34 and above. Otherwise it is read through a root
 * shell.
 */
package app.charging

import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock

import com.daldero.batterysense.R
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.flow.FlowCollector
import model.BatteryStatus

import java.io.IOException

import kotlin.math.abs

suspend fun BatteryMonitoringDataSource.ReadBatteryStatus(collector: FlowCollector<BatteryStatus>) {
    val repository = this.repository
    val context = this.context
    // This must run before the reads below, which all go through the refreshed battery.BatteryInfo
    // state.
    battery.BatteryInfo.refresh(context)

    val voltage = battery.BatteryInfo.batteryIntent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) ?: -1
    val currentUnit = repository.prefs.getString("currentUnit", "μA") ?: "μA"
    // The sign is flipped so that charging reads as positive. With the "μA" unit the value is
    // divided by 1000, so -1500000 becomes 1500. The other unit keeps the raw number.
    val current = if (currentUnit == "μA") {
        -battery.BatteryInfo.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).toFloat() / 1000
    } else {
        -battery.BatteryInfo.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).toFloat()
    }
    // Voltage in mV divided by 1000 gives volts, and multiplying by current divided by 1000 gives
    // the power figure. For example, 4000 mV and 1500 gives 4.0 × 1500 / 1000 = 6.0. The absolute
    // value is stored later, so the sign is dropped.
    val power = (voltage.toFloat() / 1000) * current / 1000

    val status = run status@{
        val rawStatus  = battery.BatteryInfo.batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // Below Oreo, FULL is folded into CHARGING and every other raw status becomes DISCHARGING.
        // Newer versions query the status property directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (rawStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                rawStatus == BatteryManager.BATTERY_STATUS_FULL
            ) {
                return@status BatteryManager.BATTERY_STATUS_CHARGING
            } else {
                return@status BatteryManager.BATTERY_STATUS_DISCHARGING
            }
        }

        battery.BatteryInfo.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
    }

    // If the intent is null, the safe call yields null, which never equals a plug constant, so
    // both flags are false.
    val isPluggedAC = battery.BatteryInfo.batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_AC
    val isPluggedUSB = battery.BatteryInfo.batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_USB

    // Level is raw level over scale, as a percentage truncated to an Int. For example, 57 / 100
    // gives 57.0, which becomes 57. The trailing !! throws if the battery intent is null.
    val level = (battery.BatteryInfo.batteryIntent?.let { intent ->
        val rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        (rawLevel / scale.toFloat()) * 100
    })?.toInt()!!

    val batteryStatus = BatteryStatus(
        status = status,
        isPlugedAC = isPluggedAC,
        isPlugedUSB = isPluggedUSB,
        level = level,
        voltage = voltage.toFloat() / 1000,
        current = current.toInt(),
        power = abs(power),
        temperature = (battery.BatteryInfo.batteryIntent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            ?: -1) / 10,
        uptime = SystemClock.uptimeMillis() / 1000,
        cycle =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // If the intent lacks the extra, the cycle field holds the text "-1".
            val cycleCount = battery.BatteryInfo.batteryIntent?.getIntExtra("android.os.extra.CYCLE_COUNT", -1) ?: -1
            cycleCount.toString()
        } else {
            // Before API 34 the cycle count is read from sysfs, which needs a root shell
            try {
                // Only a root shell can read it; otherwise a localised message replaces the count.
                if (Shell.getShell().isRoot) {
                    // Only the first output line of the cat command is used as the count.
                    val result = Shell.cmd("cat /sys/class/power_supply/battery/cycle_count").exec()
                    result.out[0]
                } else {
                    context.getString(R.string.su_failed)
                }
            } catch (_: IOException) {
                // If the shell cannot be obtained, this IOException is caught and a localised
                // error text is returned in place of the count.
                context.getString(R.string.cycle_err)
            }
        }
    )

    collector.emit(batteryStatus)
}
