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
        // The defaults 20 and 80 apply until limits are saved. AlertHelper.checkAlarms reads the
        // same keys and defaults, so change both together.
        return new Pair<>(context.getSharedPreferences("BatteryAlarmPref", Context.MODE_PRIVATE).getInt("levelMin", 20),
                context.getSharedPreferences("BatteryAlarmPref", Context.MODE_PRIVATE).getInt("levelMax", 80));
    }

    /** The charge limit the dashboard counts down to: the level alarm's upper level, then its lower one. */
    public Pair<Integer, Integer> getChargeLimit() {
        Pair<Integer, Integer> range = levelRange();
        // The order is swapped to put the upper level first: with the defaults this gives (80,
        // 20).
        return new Pair<>(range.getSecond(), range.getFirst());
    }

    public Boolean oneTimeAlarm() {
        // This is false when never set, so by default the alarms post on every reading outside
        // their limits.
        return context.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).getBoolean("oneTimeAlarm", false);
    }
}
