package app.repository;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import kotlin.Pair;

/** The stored alarm settings: switches in "AlarmStatus", limits in "BatteryAlarmPref". */
public final class AlarmLocalDataSource {
    public final Context context;

    @Inject
    public AlarmLocalDataSource(@ApplicationContext Context context) {
        this.context = context;
    }

    /** The level range (levelMin, levelMax) outside which the level alarm fires. */
    public Pair<Integer, Integer> levelRange() {
        return new Pair<>(context.getSharedPreferences("BatteryAlarmPref", 0).getInt("levelMin", 20),
                context.getSharedPreferences("BatteryAlarmPref", 0).getInt("levelMax", 80));
    }

    public Boolean oneTimeAlarm() {
        return context.getSharedPreferences("AlarmStatus", 0).getBoolean("oneTimeAlarm", false);
    }
}
