package com.daldero.core.data.source.local.monitoring.room;

import F.OpenHelperCallback;

import F4.ArgChecks;

import Q.SchemaDelegate;

import Y3.BatteryHistoryDao;

import a4.ChargingHistoryDao;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import g3.DatabaseConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u0.InvalidationTracker;

public final class HistoryDatabase_Impl extends HistoryDatabase {

    public volatile BatteryHistoryDao batteryHistoryDao;

    public volatile ChargingHistoryDao chargingHistoryDao;

    @Override
    public final BatteryHistoryDao batteryHistoryDao() {
        BatteryHistoryDao batteryHistoryDao;
        // Each DAO is created lazily once per database. The volatile read avoids taking the lock
        // after the first call.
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
        // Watches the two tables "batteryHistory" and "chargingHistory", with no shadow-table or
        // view mappings.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "batteryHistory", "chargingHistory");
    }

    @Override 
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        SchemaDelegate schemaDelegate = new SchemaDelegate(this);
        // The constructor arguments are passed through as given to the open helper callback
        // together with the schema delegate.
        OpenHelperCallback callback = new OpenHelperCallback(5, 3);
        callback.configuration = databaseConfiguration;
        callback.delegate = schemaDelegate;
        Context context = (Context) databaseConfiguration.context;
        ArgChecks.checkNotNullParameter(context, "context");
        // The file name "history.db" is fixed, and the configured factory creates the helper from
        // this configuration.
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, "history.db", callback);
        return ((androidx.sqlite.db.a_2) databaseConfiguration.openHelperFactory).create(configuration);
    }

    @Override 
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override 
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override 
    public final Map getRequiredTypeConverters() {
        // Each DAO is listed with no required type converters.
        HashMap map = new HashMap();
        map.put(BatteryHistoryDao.class, Collections.emptyList());
        map.put(ChargingHistoryDao.class, Collections.emptyList());
        return map;
    }
}
