package com.daldero.core.data.source.local.monitoring.room;

import androidx.room.RoomDatabase;

/**
 * The history database ("history.db"): battery readings and charging sessions. Room's RoomDatabase
 * holds the open helper, the invalidation tracker and the transactions.
 */
public abstract class HistoryDatabase extends RoomDatabase {
    public abstract BatteryHistoryDao batteryHistoryDao();
    public abstract ChargingHistoryDao chargingHistoryDao();
}
