/*
 * Writes a new target charging current through the module's control script in a root shell, then
 * reads the value back from its config file. Success is reported only if the write exits with code
 * 0 and the read-back text equals the requested value exactly. In that case the current controller
 * is restarted before success is emitted.
 */
package app.charging

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.flow.FlowCollector
import model.CommandResult

suspend fun BatteryMonitoringDataSource.SetChargingCurrent(value: String, collector: FlowCollector<CommandResult>) {
    // The value is single-quoted for the root shell
    val setResult = Shell.cmd("/data/adb/modules/3C/3c.sh setValue chargingCurrent '${value.replace("'", "'\\''")}'").exec()
    // The read-back takes the part after "=" on the matching config line with spaces removed. Only
    // the first output line is compared.
    val checkResult = Shell.cmd("grep 'chargingCurrent' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val chargingCurrent = checkResult.out[0]
    collector.emit(
        when (setResult.code) {
            // This is a plain string comparison, so a value written with different formatting
            // counts as a failure.
            0 -> if (chargingCurrent == value)  {
                // The restart runs only after the value has been verified. Its own result is not
                // checked.
                Shell.cmd("/data/adb/modules/3C/3c.sh restartCurrentController").exec()
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to set new target Current", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
