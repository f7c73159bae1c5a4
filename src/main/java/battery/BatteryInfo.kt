/*
 * Holds the last sticky battery intent and the BatteryManager. refresh must run before
 * batteryManager is read, because reading the lateinit property earlier throws
 * UninitializedPropertyAccessException.
 */
package battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The platform's battery: the sticky ACTION_BATTERY_CHANGED intent and the BatteryManager. */
object BatteryInfo {
    @JvmStatic
    var batteryIntent: Intent? = null

    @JvmStatic
    lateinit var batteryManager: BatteryManager

    @JvmStatic
    fun refresh(context: Context) {
        // A null receiver only returns the current sticky intent, or null if there is none, and
        // does not subscribe to later changes.
        batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }
}
