/*
 * Stores and loads charging and discharging sessions in the chargingHistory table. insert writes
 * one session inside its own transaction through a prepared INSERT OR REPLACE. sessionsOfDay
 * selects the sessions whose start falls on a given local day and rebuilds them, keeping SQL NULL
 * as Java null for every optional field.
 */
package com.daldero.core.data.source.local.monitoring.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.model.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

/** The charging and discharging sessions (table chargingHistory). */
public final class ChargingHistoryDao {
    public final HistoryDatabase database;
    public final EntityInsertionAdapter<HistoryEntry> insertStatement;

    public ChargingHistoryDao(HistoryDatabase database) {
        this.database = database;
        this.insertStatement = new EntityInsertionAdapter<HistoryEntry>(database) {
            @Override
            protected String createQuery() {
                // Fourteen placeholders in column order; the binding below must use the same
                // positions. OR REPLACE overwrites a stored session that clashes on a unique or
                // primary key.
                return "INSERT OR REPLACE INTO `chargingHistory` (`startTime`,`endTime`,`startLevel`,`endLevel`,`levelChange`,`charging`,`estimatedDuration`,`chargingRate`,`dischargeRate`,`startPercent`,`endPercent`,`capacity`,`startedAt`,`endedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, HistoryEntry entry) {
                statement.bindLong(1, entry.startTime);
                statement.bindLong(2, entry.endTime);
                statement.bindLong(3, entry.startLevel);
                statement.bindLong(4, entry.endLevel);
                statement.bindLong(5, entry.levelChange);
                // The boolean is stored as 1 or 0.
                statement.bindLong(6, entry.charging ? 1 : 0);
                // Optional fields are boxed, and unboxing a null would throw NullPointerException,
                // so a null is bound as SQL NULL instead. The same holds for the following lines.
                if (entry.estimatedDuration == null) statement.bindNull(7); else statement.bindLong(7, entry.estimatedDuration);
                if (entry.chargingRate == null) statement.bindNull(8); else statement.bindDouble(8, entry.chargingRate);
                if (entry.dischargeRate == null) statement.bindNull(9); else statement.bindDouble(9, entry.dischargeRate);
                if (entry.startPercent == null) statement.bindNull(10); else statement.bindDouble(10, entry.startPercent);
                if (entry.endPercent == null) statement.bindNull(11); else statement.bindDouble(11, entry.endPercent);
                if (entry.capacity == null) statement.bindNull(12); else statement.bindDouble(12, entry.capacity);
                if (entry.startedAt == null) statement.bindNull(13); else statement.bindLong(13, entry.startedAt);
                if (entry.endedAt == null) statement.bindNull(14); else statement.bindLong(14, entry.endedAt);
            }
        };
    }

    public void insert(HistoryEntry entry) {
        database.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful ran; when the insert throws,
        // endTransaction in finally rolls it back.
        database.beginTransaction();
        try {
            insertStatement.insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The sessions that started on a local day given as yyyy-MM-dd, oldest first. */
    public List<HistoryEntry> sessionsOfDay(String day) {
        // Sessions are filed under the local day of startTime only. One starting at 23:50 and
        // ending at 00:30 is returned for the first day, not the second. Day strings must be
        // zero-padded yyyy-MM-dd.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chargingHistory WHERE strftime('%Y-%m-%d', datetime(startTime / 1000, 'unixepoch', 'localtime')) = ? ORDER BY startTime", 1);
        query.bindString(1, day);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            // Each column index is looked up once, before the loop; a missing column throws
            // IllegalArgumentException.
            int chargingColumn = cursor.getColumnIndexOrThrow("charging");
            int startLevelColumn = cursor.getColumnIndexOrThrow("startLevel");
            int endLevelColumn = cursor.getColumnIndexOrThrow("endLevel");
            int levelChangeColumn = cursor.getColumnIndexOrThrow("levelChange");
            int startTimeColumn = cursor.getColumnIndexOrThrow("startTime");
            int endTimeColumn = cursor.getColumnIndexOrThrow("endTime");
            int estimatedDurationColumn = cursor.getColumnIndexOrThrow("estimatedDuration");
            int chargingRateColumn = cursor.getColumnIndexOrThrow("chargingRate");
            int dischargeRateColumn = cursor.getColumnIndexOrThrow("dischargeRate");
            int startPercentColumn = cursor.getColumnIndexOrThrow("startPercent");
            int endPercentColumn = cursor.getColumnIndexOrThrow("endPercent");
            int capacityColumn = cursor.getColumnIndexOrThrow("capacity");
            int startedAtColumn = cursor.getColumnIndexOrThrow("startedAt");
            int endedAtColumn = cursor.getColumnIndexOrThrow("endedAt");
            // A day with no sessions gives an empty list.
            List<HistoryEntry> entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes nine values in its own order, which differs from the
                // insert's column order; the other five are set as fields after construction.
                // isNull keeps SQL NULL as null rather than the number the cursor would return.
                HistoryEntry entry = new HistoryEntry(cursor.getInt(chargingColumn) != 0, cursor.getInt(startLevelColumn), cursor.getInt(endLevelColumn),
                        cursor.getInt(levelChangeColumn), cursor.getLong(startTimeColumn), cursor.getLong(endTimeColumn),
                        cursor.isNull(estimatedDurationColumn) ? null : cursor.getLong(estimatedDurationColumn),
                        cursor.isNull(chargingRateColumn) ? null : cursor.getDouble(chargingRateColumn),
                        cursor.isNull(dischargeRateColumn) ? null : cursor.getDouble(dischargeRateColumn));
                entry.startPercent = cursor.isNull(startPercentColumn) ? null : cursor.getDouble(startPercentColumn);
                entry.endPercent = cursor.isNull(endPercentColumn) ? null : cursor.getDouble(endPercentColumn);
                entry.capacity = cursor.isNull(capacityColumn) ? null : cursor.getDouble(capacityColumn);
                entry.startedAt = cursor.isNull(startedAtColumn) ? null : cursor.getLong(startedAtColumn);
                entry.endedAt = cursor.isNull(endedAtColumn) ? null : cursor.getLong(endedAtColumn);
                entries.add(entry);
            }
            return entries;
        } finally {
            // Closes the cursor and hands the query back to Room's pool even if reading failed.
            cursor.close();
            query.release();
        }
    }
}
