/*
 * Opens the private preferences file, one shared editor, both history DAOs and the battery service
 * once, at construction. Callers such as the day loaders reach the DAOs through these fields.
 */
package app.battery.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.daldero.core.data.source.local.monitoring.room.BatteryHistoryDao;
import com.daldero.core.data.source.local.monitoring.room.ChargingHistoryDao;
import com.daldero.core.data.source.local.monitoring.room.HistoryDatabase;

/** The app's stored state: the preferences "batteryMonitoringData" and the history DAOs. */
public final class BatteryRepository {
    public final SharedPreferences prefs;
    /**
     * One editor, created once and shared by all callers. Writes made through it stay pending
     * until it is committed or applied, as SaveOnboardingJob does with commit.
     */
    public final SharedPreferences.Editor editor;
    public final BatteryHistoryDao historyDao;
    public final ChargingHistoryDao chargingHistoryDao;
    private final BatteryManager batteryManager;

    public BatteryRepository(Context context, HistoryDatabase database) {
        this.prefs = context.getSharedPreferences("batteryMonitoringData", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        this.historyDao = database.batteryHistoryDao();
        this.chargingHistoryDao = database.chargingHistoryDao();
        this.batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }

    /** The raw BATTERY_PROPERTY_CURRENT_NOW reading. */
    public int currentNow() {
        // Asked of the system on every call, with no caching. The unit and sign are whatever the
        // platform reports.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
    }
}
