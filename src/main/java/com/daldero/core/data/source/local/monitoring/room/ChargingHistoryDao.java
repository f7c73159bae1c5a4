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
                return "INSERT OR REPLACE INTO `chargingHistory` (`startTime`,`endTime`,`startLevel`,`endLevel`,`levelChange`,`charging`,`estimatedDuration`,`chargingRate`,`dischargeRate`,`startPercent`,`endPercent`,`capacity`,`startedAt`,`endedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, HistoryEntry entry) {
                statement.bindLong(1, entry.startTime);
                statement.bindLong(2, entry.endTime);
                statement.bindLong(3, entry.startLevel);
                statement.bindLong(4, entry.endLevel);
                statement.bindLong(5, entry.levelChange);
                statement.bindLong(6, entry.charging ? 1 : 0);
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chargingHistory WHERE strftime('%Y-%m-%d', datetime(startTime / 1000, 'unixepoch', 'localtime')) = ? ORDER BY startTime", 1);
        query.bindString(1, day);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        try {
            int charging = cursor.getColumnIndexOrThrow("charging");
            int startLevel = cursor.getColumnIndexOrThrow("startLevel");
            int endLevel = cursor.getColumnIndexOrThrow("endLevel");
            int levelChange = cursor.getColumnIndexOrThrow("levelChange");
            int startTime = cursor.getColumnIndexOrThrow("startTime");
            int endTime = cursor.getColumnIndexOrThrow("endTime");
            int estimatedDuration = cursor.getColumnIndexOrThrow("estimatedDuration");
            int chargingRate = cursor.getColumnIndexOrThrow("chargingRate");
            int dischargeRate = cursor.getColumnIndexOrThrow("dischargeRate");
            int startPercent = cursor.getColumnIndexOrThrow("startPercent");
            int endPercent = cursor.getColumnIndexOrThrow("endPercent");
            int capacity = cursor.getColumnIndexOrThrow("capacity");
            int startedAt = cursor.getColumnIndexOrThrow("startedAt");
            int endedAt = cursor.getColumnIndexOrThrow("endedAt");
            List<HistoryEntry> entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryEntry entry = new HistoryEntry(cursor.getInt(charging) != 0, cursor.getInt(startLevel), cursor.getInt(endLevel),
                        cursor.getInt(levelChange), cursor.getLong(startTime), cursor.getLong(endTime),
                        cursor.isNull(estimatedDuration) ? null : cursor.getLong(estimatedDuration),
                        cursor.isNull(chargingRate) ? null : cursor.getDouble(chargingRate),
                        cursor.isNull(dischargeRate) ? null : cursor.getDouble(dischargeRate));
                entry.startPercent = cursor.isNull(startPercent) ? null : cursor.getDouble(startPercent);
                entry.endPercent = cursor.isNull(endPercent) ? null : cursor.getDouble(endPercent);
                entry.capacity = cursor.isNull(capacity) ? null : cursor.getDouble(capacity);
                entry.startedAt = cursor.isNull(startedAt) ? null : cursor.getLong(startedAt);
                entry.endedAt = cursor.isNull(endedAt) ? null : cursor.getLong(endedAt);
                entries.add(entry);
            }
            return entries;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
