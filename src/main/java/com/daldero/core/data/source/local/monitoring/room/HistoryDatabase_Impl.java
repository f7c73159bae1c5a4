/*
 * Room implementation of HistoryDatabase for schema version 5 with the batteryHistory and
 * chargingHistory tables. Each DAO is created lazily, once per database instance. createOpenHelper
 * wraps SchemaDelegate in a RoomOpenHelper, which creates tables, checks the identity hash and
 * runs migrations through the configured SQLite helper factory. The delegate's onOpen links the
 * invalidation tracker to the opened database, so change tracking on both tables starts only when
 * the helper first opens. clearAllTables empties both tables in one transaction.
 */
package com.daldero.core.data.source.local.monitoring.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryDatabase_Impl extends HistoryDatabase {

    /**
     * volatile lets the unlocked fast path below see a fully constructed DAO.
     */
    public volatile BatteryHistoryDao batteryHistoryDao;

    public volatile ChargingHistoryDao chargingHistoryDao;

    @Override
    public final BatteryHistoryDao batteryHistoryDao() {
        BatteryHistoryDao batteryHistoryDao;
        // Fast path without a lock. The synchronized block on this then makes sure concurrent
        // first callers share a single DAO.
        if (this.batteryHistoryDao != null) {
            return this.batteryHistoryDao;
        }
        synchronized (this) {
            if (this.batteryHistoryDao == null) {
                this.batteryHistoryDao = new BatteryHistoryDao(this);
            }
            batteryHistoryDao = this.batteryHistoryDao;
        }
        return batteryHistoryDao;
    }

    @Override
    public final ChargingHistoryDao chargingHistoryDao() {
        ChargingHistoryDao chargingHistoryDao;
        if (this.chargingHistoryDao != null) {
            return this.chargingHistoryDao;
        }
        synchronized (this) {
            if (this.chargingHistoryDao == null) {
                this.chargingHistoryDao = new ChargingHistoryDao(this);
            }
            chargingHistoryDao = this.chargingHistoryDao;
        }
        return chargingHistoryDao;
    }

    @Override 
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views. The table names listed must match the ones in
        // the CREATE statements, or queries on them would not be invalidated.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "batteryHistory", "chargingHistory");
    }

    @Override 
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        SchemaDelegate schemaDelegate = new SchemaDelegate(this);
        // The same hash is passed as both the current and the legacy identity hash. RoomOpenHelper
        // compares it with the value stored in room_master_table when the database opens.
        RoomOpenHelper callback = new RoomOpenHelper(databaseConfiguration, schemaDelegate, SchemaDelegate.IDENTITY_HASH, SchemaDelegate.IDENTITY_HASH);
        Context context = databaseConfiguration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The configured name ("history.db" for the app) and factory create the helper.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(callback).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override 
    public final void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: if the second one throws,
            // setTransactionSuccessful is skipped and the first is rolled back too.
            super.beginTransaction();
            database.execSQL("DELETE FROM `batteryHistory`");
            database.execSQL("DELETE FROM `chargingHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so version changes rely on migrations supplied in the
        // configuration.
        return new ArrayList();
    }

    @Override 
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override 
    public final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning neither needs a type converter.
        HashMap map = new HashMap();
        map.put(BatteryHistoryDao.class, Collections.emptyList());
        map.put(ChargingHistoryDao.class, Collections.emptyList());
        return map;
    }

    /** Creates and opens the schema (version 5) of {@link HistoryDatabase_Impl}. */
    static final class SchemaDelegate extends RoomOpenHelper.Delegate {
        /**
         * Stored in room_master_table under row id 42 and compared on every open.
         */
        static final String IDENTITY_HASH = "history-5";

        private final HistoryDatabase_Impl database;

        public SchemaDelegate(HistoryDatabase_Impl database) {
            // 5 is the schema version that RoomOpenHelper compares with the on-disk version to
            // decide on creation or migration.
            super(5);
            this.database = database;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // timestamp is the primary key, so two readings with the same timestamp cannot both be
            // stored.
            db.execSQL("CREATE TABLE IF NOT EXISTS `batteryHistory` (`timestamp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `current` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `power` REAL NOT NULL, `voltage` REAL NOT NULL, `isCharging` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
            // Keyed on startTime. The columns from estimatedDuration onward allow NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `chargingHistory` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `startLevel` INTEGER NOT NULL, `endLevel` INTEGER NOT NULL, `levelChange` INTEGER NOT NULL, `charging` INTEGER NOT NULL, `estimatedDuration` INTEGER, `chargingRate` REAL, `dischargeRate` REAL, `startPercent` REAL, `endPercent` REAL, `capacity` REAL, `startedAt` INTEGER, `endedAt` INTEGER, PRIMARY KEY(`startTime`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This records the identity hash that later opens compare against.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            // RoomOpenHelper calls this when it falls back to a destructive migration, before
            // createAllTables rebuilds the schema.
            db.execSQL("DROP TABLE IF EXISTS `batteryHistory`");
            db.execSQL("DROP TABLE IF EXISTS `chargingHistory`");
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // This connects the invalidation tracker to the newly opened database, so observers of
            // the two tables get change notifications.
            database.internalInitInvalidationTracker(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
