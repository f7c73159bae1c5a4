package com.daldero.core.data.source.local.monitoring.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.battery.BatteryHistoryEntity;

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
                statement.bindLong(7, entity.isCharging ? 1 : 0);
            }
        };
        this.deleteStatement = new EntityDeletionOrUpdateAdapter<BatteryHistoryEntity>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `batteryHistory` WHERE `timestamp` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, BatteryHistoryEntity entity) {
                statement.bindLong(1, entity.timestamp);
            }
        };
    }
}
