package app.charging

import chargecontrol.ContextHolder
import com.google.android.gms.internal.measurement.P1_2
import model.CommandResult

suspend fun P1_2.ToggleChargingLimit(state: Boolean, p: flow.Collector) {
    q as ContextHolder
    // The flag is written as 1 or 0 and then read back from 3C.conf, so success means the file
    // really holds the requested state.
    val setResult = shell.RootShell.command("/data/adb/modules/3C/3c.sh setValue enableLimitCharging ${if (state) "1" else "0"}").exec()
    val checkResult = shell.RootShell.command("grep 'enableLimitCharging' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val isChargingLimitEnabled = checkResult.output()[0] == "1"
    p.emit(
        when (setResult.code) {
            // The monitor is restarted only when the limit is on and stopped otherwise; a
            // read-back mismatch starts or stops nothing.
            0 -> if (isChargingLimitEnabled == state)  {
                if (isChargingLimitEnabled) {
                    shell.RootShell.command("/data/adb/modules/3C/3c.sh restartBatteryMonitor").exec()
                } else {
                    shell.RootShell.command("/data/adb/modules/3C/3c.sh killBateryMonitor").exec()
                }
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to switch charging limit", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
