package com.daldero.core.data.source.local.monitoring.room;

import F4.ArgChecks;

import Y3.BatteryHistoryDao;

import a4.ChargingHistoryDao;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;

import g3.DatabaseConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import n.QueryExecutor;

import u0.DelegatingOpenHelper;
import u0.InvalidationTracker;

import u4.EmptyList;
import u4.EmptyMap;
import u4.EmptySet;

/**
 * Base database holding the open helper and invalidation tracker. Subclasses supply the DAOs, the
 * tracker and the helper, and openHelper and queryExecutor must be set before use.
 */
public abstract class HistoryDatabase {

    /**
     * This runs during field initialisation, before the subclass constructor body, so
     * createInvalidationTracker must not depend on subclass state.
     */
    public final InvalidationTracker invalidationTracker = createInvalidationTracker();
    public QueryExecutor queryExecutor;
    public ArrayList callbacks;
    public final LinkedHashMap typeConverters = new LinkedHashMap();
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public final ThreadLocal suspendingTransactionId = new ThreadLocal();
    public final LinkedHashMap extras;
    public SupportSQLiteOpenHelper openHelper;
    public volatile SupportSQLiteDatabase database;
    public abstract BatteryHistoryDao batteryHistoryDao();
    public abstract ChargingHistoryDao chargingHistoryDao();

    public HistoryDatabase() {
        ArgChecks.checkNotNullExpressionValue(Collections.synchronizedMap(new LinkedHashMap()), "synchronizedMap(mutableMapOf())");
        this.extras = new LinkedHashMap();
    }

    public final void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public final void assertNotSuspendingTransaction() {
        // This is thrown when a suspending transaction id is bound to the thread but no real
        // transaction is open, meaning the context was inherited outside the transaction.
        if (!getOpenHelper().getWritableDatabase().inTransaction() && this.suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        ArgChecks.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        return EmptyList.INSTANCE;
    }

    public Set getRequiredAutoMigrationSpecs() {
        return EmptySet.INSTANCE;
    }

    public Map getRequiredTypeConverters() {
        return EmptyMap.INSTANCE;
    }

    public final void endTransaction() {
        getOpenHelper().getWritableDatabase().endTransaction();
        // Only the outermost endTransaction triggers a refresh. The compareAndSet merges bursts of
        // commits into one pending refresh.
        if (!getOpenHelper().getWritableDatabase().inTransaction()) {
            // schedule one refresh of the invalidation tracker on the query executor
            InvalidationTracker tracker = this.invalidationTracker;
            if (tracker.pendingRefresh.compareAndSet(false, true)) {
                QueryExecutor executor = tracker.database.queryExecutor;
                if (executor == null) {
                    // A queryExecutor that was never set fails with an uninitialized-property
                    // error. The throw null that follows is never reached.
                    ArgChecks.throwUninitializedPropertyAccessException("internalQueryExecutor");
                    throw null;
                }
                executor.execute(tracker.refreshRunnable);
            }
        }
    }

    public final Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        // Queries are rejected on the main thread and inside a leaked suspending-transaction
        // context before the database is opened.
        assertNotMainThread();
        assertNotSuspendingTransaction();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        if (cancellationSignal != null) {
            Cursor cursorQuery = writableDatabase.query(query, cancellationSignal);
            return cursorQuery;
        }
        Cursor cursorQuery2 = writableDatabase.query(query);
        return cursorQuery2;
    }

    public final SupportSQLiteOpenHelper getOpenHelper() {
        SupportSQLiteOpenHelper supportSQLiteOpenHelper = this.openHelper;
        if (supportSQLiteOpenHelper != null) {
            return supportSQLiteOpenHelper;
        }
        ArgChecks.throwUninitializedPropertyAccessException("internalOpenHelper");
        throw null;
    }

    /**
     * Walks the chain of delegating helpers until one is an instance of the given type. Returns
     * null if none is.
     */
    public static Object findDelegate(Class type, SupportSQLiteOpenHelper helper) {
        if (type.isInstance(helper)) {
            return helper;
        }
        if (helper instanceof DelegatingOpenHelper) {
            return findDelegate(type, ((DelegatingOpenHelper) helper).getDelegate());
        }
        return null;
    }
}
