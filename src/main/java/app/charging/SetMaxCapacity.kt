package app.charging

import chargecontrol.ContextHolder
import com.google.android.gms.internal.measurement.P1_2
import model.CommandResult

suspend fun P1_2.SetMaxCapacity(value: String, p: flow.Collector) {
    q as ContextHolder
    // value.toInt() throws NumberFormatException before any shell call if the text is not an
    // integer, e.g. "80%".
    val setResult = shell.RootShell.command("/data/adb/modules/3C/3c.sh setValue maxCapacity ${value.toInt()}").exec()
    val checkResult = shell.RootShell.command("grep 'maxCapacity' /data/adb/modules/3C/3C.conf | awk -F '=' '{print $2}' | tr -d ' '").exec()
    val maxCapacityInt = checkResult.output()[0]
    p.emit(
        when (setResult.code) {
            // Comparing against value.toInt().toString() normalises input, so "080" matches a
            // stored "80".
            0 -> if (maxCapacityInt == value.toInt().toString())  {
                shell.RootShell.command("/data/adb/modules/3C/3c.sh restartBatteryMonitor").exec()
                CommandResult("Success", true)
            } else {
                CommandResult("Failed to switch charging limit", false)
            }
            else -> CommandResult("Error: ${setResult.err.orEmpty()}", false)
        }
    )
}
