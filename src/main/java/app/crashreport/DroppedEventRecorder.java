/*
 * Holds three values whose meaning depends on the path used. As a Deferred handler built with a
 * session id, start time and session data, it calls openSession on the provided bridge with those
 * values. Through apply, built with a count, a log source string and a LogEventDropped.Reason, it
 * takes an SQLiteDatabase and records that many dropped events in log_event_dropped, keyed by
 * source and reason.
 */
package app.crashreport;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * One class serves two unrelated roles; the meaning of source, data and count depends on which
 * method is called, so each constructor's field types must match the role it will play.
 */
public final class DroppedEventRecorder implements Deferred.DeferredHandler {

    public final Object source;
    public final Object data;
    /**
     * In the apply role this is the dropped-event count; in the handle role it is the session
     * start time.
     */
    public final long count;

    public DroppedEventRecorder(long count, Object source, Object data) {
        this.source = source;
        this.data = data;
        this.count = count;
    }

    // Adds the dropped count to the existing row for this source and reason, or inserts a new row
    public final Object apply(Object object) {
        Cursor cursor;
        SQLiteDatabase database = (SQLiteDatabase) object;
        LogEventDropped.Reason dropReason = (LogEventDropped.Reason) this.data;
        int reasonCode = dropReason.getNumber();
        // The reason is stored by its numeric code; its string form only serves as a query
        // argument.
        String reasonText = Integer.toString(reasonCode);
        String logSource = (String) this.source;
        String[] selectionArgs = new String[2];
        selectionArgs[0] = logSource;
        selectionArgs[1] = reasonText;
        // Only whether a row exists matters, so the query selects a constant, and the finally
        // block closes the cursor even if getCount throws.
        cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", selectionArgs);
        boolean exists = false;
        try {
            if (cursor.getCount() > 0) {
                exists = true;
            }
        } finally {
            cursor.close();
        }
        long droppedCount = this.count;
        if (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", logSource);
            contentValues.put("reason", Integer.valueOf(reasonCode));
            contentValues.put("events_dropped_count", Long.valueOf(droppedCount));
            database.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // The count is concatenated into the SQL as a number, while source and reason stay bound
        // parameters; for example, a stored 5 plus a count of 3 becomes 8.
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + droppedCount + " WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(reasonCode)});
        return null;
    }

    @Override
    public final void handle(Provider provider) {
        ((DeferredNativeBridge) provider.get()).openSession((String) this.source, this.count, (StaticSessionData) this.data);
    }

    public DroppedEventRecorder(String sessionId, long startTime, StaticSessionData sessionData) {
        this.source = sessionId;
        this.count = startTime;
        this.data = sessionData;
    }
}
