/*
 * Writes and reads the batteryHistory table through Room's support classes. The two adapters hold
 * the SQL and bind an entity's fields to its placeholders; callers run them through the database.
 * readingsOfDay filters rows by the local calendar day of their millisecond timestamp and maps
 * each row back to an entity.
 */
package com.daldero.core.data.source.local.monitoring.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.battery.BatteryHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/** The battery readings (table batteryHistory); its callers run the queries through {@link #database}. */
public final class BatteryHistoryDao {
    public final HistoryDatabase database;
    public final EntityInsertionAdapter<BatteryHistoryEntity> insertStatement;
    public final EntityDeletionOrUpdateAdapter<BatteryHistoryEntity> deleteStatement;

    public BatteryHistoryDao(HistoryDatabase database) {
        this.database = database;
        this.insertStatement = new EntityInsertionAdapter<BatteryHistoryEntity>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE: a new row that clashes with an existing one on a unique or primary
                // key deletes the old row first, so recording it again overwrites it.
                return "INSERT OR REPLACE INTO `batteryHistory` (`timestamp`,`level`,`current`,`temperature`,`power`,`voltage`,`isCharging`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BatteryHistoryEntity entity) {
                statement.bindLong(1, entity.timestamp);
                statement.bindLong(2, entity.level);
                statement.bindLong(3, entity.current);
                statement.bindLong(4, entity.temperature);
                statement.bindDouble(5, entity.power);
                statement.bindDouble(6, entity.voltage);
                // SQLite has no boolean, so the flag is stored as 1 or 0 and read back as nonzero.
                statement.bindLong(7, entity.isCharging ? 1 : 0);
            }
        };
        this.deleteStatement = new EntityDeletionOrUpdateAdapter<BatteryHistoryEntity>(database) {
            @Override
            protected String createQuery() {
                // Only the timestamp is bound; the entity's other fields play no part in which row
                // goes.
                return "DELETE FROM `batteryHistory` WHERE `timestamp` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BatteryHistoryEntity entity) {
                statement.bindLong(1, entity.timestamp);
            }
        };
    }

    /** The readings of a local day given as yyyy-MM-dd, oldest first. */
    public List<BatteryHistoryEntity> readingsOfDay(String day) {
        // timestamp / 1000 turns milliseconds into seconds for unixepoch, and 'localtime' shifts
        // the result into the device's zone at query time. A reading at 23:30 local time therefore
        // counts for that day whatever its UTC date. The day must be zero-padded exactly as
        // yyyy-MM-dd to match. Because each row's timestamp goes through functions, an index on
        // timestamp cannot narrow the scan.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM batteryHistory WHERE strftime('%Y-%m-%d', datetime(timestamp / 1000, 'unixepoch', 'localtime')) = ? ORDER BY timestamp", 1);
        query.bindString(1, day);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
            int levelColumn = cursor.getColumnIndexOrThrow("level");
            int currentColumn = cursor.getColumnIndexOrThrow("current");
            int temperatureColumn = cursor.getColumnIndexOrThrow("temperature");
            int powerColumn = cursor.getColumnIndexOrThrow("power");
            int voltageColumn = cursor.getColumnIndexOrThrow("voltage");
            int isChargingColumn = cursor.getColumnIndexOrThrow("isCharging");
            List<BatteryHistoryEntity> readings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                readings.add(new BatteryHistoryEntity(cursor.getLong(timestampColumn), cursor.getInt(levelColumn), cursor.getInt(currentColumn),
                        cursor.getInt(temperatureColumn), cursor.getFloat(powerColumn), cursor.getFloat(voltageColumn), cursor.getInt(isChargingColumn) != 0));
            }
            return readings;
        } finally {
            // Runs even when reading fails and returns the query to Room's pool; the query must
            // not be used afterwards.
            cursor.close();
            query.release();
        }
    }
}
