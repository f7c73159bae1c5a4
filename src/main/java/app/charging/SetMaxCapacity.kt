/*
 * Sets the maximum charge capacity through the module script, then verifies it against the config
 * file. If the value matches, the battery monitor is restarted and success is emitted. A nonzero
 * exit code yields an error result carrying the shell's stderr.
 */
package app.charging

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.flow.FlowCollector
import model.CommandResult

suspend fun BatteryMonitoringDataSource.SetMaxCapacity(value: String, collector: FlowCollector<CommandResult>) {
    // value.toInt() throws for non-integer input before any shell command runs.
    val setResult = Shell.cmd("/data/adb/modules/3C/3c.sh setValue maxCapacity ${value.toInt()}").exec()
    val checkResult = Shell.cmd("grep 'maxCapacity' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val maxCapacity = checkResult.out[0]
    collector.emit(
        when (setResult.code) {
            // Both sides are normalised through toInt(), so an input of "080" is compared as "80".
            0 -> if (maxCapacity == value.toInt().toString())  {
                Shell.cmd("/data/adb/modules/3C/3c.sh restartBatteryMonitor").exec()
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to switch charging limit", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
