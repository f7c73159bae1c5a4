package app.charging

import chargecontrol.ContextHolder
import com.google.android.gms.internal.measurement.P1_2
import model.CommandResult

suspend fun P1_2.SetChargingCurrent(value: String, p: flow.Collector) {
    q as ContextHolder
    // The value is single-quoted for the root shell
    val setResult = shell.RootShell.command("/data/adb/modules/3C/3c.sh setValue chargingCurrent '${value.replace("'", "'\\''")}'").exec()
    val checkResult = shell.RootShell.command("grep 'chargingCurrent' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val chargingCurrent = checkResult.output()[0]
    p.emit(
        when (setResult.code) {
            // This compares the raw string, so "1500" and "1500.0" count as different values.
            0 -> if (chargingCurrent == value)  {
                shell.RootShell.command("/data/adb/modules/3C/3c.sh restartCurrentController").exec()
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to set new target Current", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", true)
        }
    )
}
