/*
 * Enables or disables the charging limit through the module script, then checks the config file's
 * enableLimitCharging value. When the read-back matches the request, the battery monitor is
 * restarted if the limit is now on, or stopped if it is off. Success is then reported. A mismatch
 * or a nonzero exit code emits a failed CommandResult.
 */
package app.charging

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.flow.FlowCollector
import model.CommandResult

suspend fun BatteryMonitoringDataSource.ToggleChargingLimit(state: Boolean, collector: FlowCollector<CommandResult>) {
    // Unlike enableCharging, this flag is stored directly: true writes "1".
    val setResult = Shell.cmd("/data/adb/modules/3C/3c.sh setValue enableLimitCharging ${if (state) "1" else "0"}").exec()
    val checkResult = Shell.cmd("grep 'enableLimitCharging' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val isChargingLimitEnabled = checkResult.out[0] == "1"
    collector.emit(
        when (setResult.code) {
            // The read-back is true only for the exact text "1", and the action taken follows the
            // verified value, not the requested one.
            0 -> if (isChargingLimitEnabled == state)  {
                if (isChargingLimitEnabled) {
                    Shell.cmd("/data/adb/modules/3C/3c.sh restartBatteryMonitor").exec()
                } else {
                    Shell.cmd("/data/adb/modules/3C/3c.sh killBateryMonitor").exec()
                }
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to switch charging limit", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
