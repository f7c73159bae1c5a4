/*
 * Switches charging on or off by writing the inverted enableCharging value through the module
 * script. It then reads the value back from the config file. Only if the read-back agrees does it
 * run applyChargingSwitch and report success.
 */
package app.charging

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import com.topjohnwu.superuser.Shell
import kotlinx.coroutines.flow.FlowCollector
import model.CommandResult

suspend fun BatteryMonitoringDataSource.ToggleCharging(state: Boolean, collector: FlowCollector<CommandResult>) {
    // The stored flag is inverted: true writes "0" and false writes "1".
    val setResult = Shell.cmd("/data/adb/modules/3C/3c.sh setValue enableCharging ${if (state) "0" else "1"}").exec()
    val checkResult = Shell.cmd("grep 'enableCharging' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val isChargingDisabled = checkResult.out[0] == "1"
    collector.emit(
        when (setResult.code) {
            // The read-back is treated as "charging disabled" when it is "1". The check passes
            // when that is the opposite of state, for example state=false with a stored "1". Any
            // stored text other than "1" counts as enabled.
            0 -> if (isChargingDisabled != state)  {
                Shell.cmd("/data/adb/modules/3C/3c.sh applyChargingSwitch").exec()
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to switch charging", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
