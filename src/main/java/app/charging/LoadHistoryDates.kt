/*
 * Runs a raw Room query on the history DAO's database and emits the distinct local calendar days
 * that have battery history rows, newest first. The cursor and the pooled query are both released
 * before the list is emitted.
 */
package app.charging

import androidx.room.RoomSQLiteQuery
import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource
import kotlinx.coroutines.flow.FlowCollector

suspend fun BatteryMonitoringDataSource.LoadHistoryDates(collector: FlowCollector<ArrayList<String>>) {
    val historyDao = this.repository.historyDao

    // Timestamps are stored in milliseconds, so they are divided by 1000 before the epoch
    // conversion. For example, 1700000000000 becomes 1700000000 seconds, which then maps to a
    // local yyyy-mm-dd day.
    val query = RoomSQLiteQuery.acquire("SELECT DISTINCT strftime('%Y-%m-%d', datetime(timestamp / 1000, 'unixepoch', 'localtime')) FROM batteryHistory ORDER BY timestamp DESC", 0)

    // This throws when called on the main thread, before any query runs.
    historyDao.database.assertNotMainThread()
    val cursor = historyDao.database.query(query, null)
    val dates: ArrayList<String>
    try {
        dates = ArrayList(cursor.getCount())
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0))
        }
    } finally {
        // Closing the cursor and releasing the query back to Room's pool happen even if reading a
        // row throws.
        cursor.close()
        query.release()
    }
    collector.emit(dates)
}
