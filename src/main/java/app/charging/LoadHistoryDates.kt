package app.charging

import batterymonitor.BatteryRepository
import com.google.android.gms.internal.measurement.P1_2

suspend fun P1_2.LoadHistoryDates(p: flow.Collector) {
    val repository = (q as BatteryRepository).historyDao

    // Timestamps are in milliseconds, so they are divided by 1000 for unixepoch and grouped by
    // local calendar day.
    val query = sqlite.RoomSQLiteQuery.acquire(0, "SELECT DISTINCT strftime('%Y-%m-%d', datetime(timestamp / 1000, 'unixepoch', 'localtime')) FROM batteryHistory ORDER BY timestamp DESC")

    // Room's query must run off the main thread; this throws if called there.
    repository.database.assertNotMainThread()
    val cursor = repository.database.query(query, null)
    val dates: ArrayList<String>
    try {
        dates = ArrayList(cursor.getCount())
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0))
        }
    } finally {
        // Closing the cursor and releasing the pooled query in finally returns them even when
        // reading throws.
        cursor.close()
        query.release()
    }
    p.emit(dates)
}
