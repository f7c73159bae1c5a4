package app.charging

import chargecontrol.ContextHolder
import com.google.android.gms.internal.measurement.P1_2
import model.CommandResult

suspend fun P1_2.ToggleCharging(state: Boolean, p: flow.Collector) {
    q as ContextHolder
    // The flag is written inverted, "0" to enable charging. The read-back compares "1" against
    // state with "!=", keeping the same inversion.
    val setResult = shell.RootShell.command("/data/adb/modules/3C/3c.sh setValue enableCharging ${if (state) "0" else "1"}").exec()
    val checkResult = shell.RootShell.command("grep 'enableCharging' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val isChargingEnabled = checkResult.output()[0] == "1"
    p.emit(
        when (setResult.code) {
            0 -> if (isChargingEnabled != state)  {
                // The switch is applied only after the read-back agrees, so a failed write leaves
                // the hardware untouched.
                shell.RootShell.command("/data/adb/modules/3C/3c.sh applyChargingSwitch").exec()
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to switch charging", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
