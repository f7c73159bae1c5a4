package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.daldero.batterysense.R;

/**
 * Battery alerts: kind 0 the level alarm, 1 the temperature alarm, 3 the full charge. The alarms
 * follow the alarm screen's settings ("AlarmStatus", "BatteryAlarmPref").
 */
public final class AlertHelper {
    public static final String CHANNEL_ID = "battery_alerts";

    /** Whether the level and temperature alerts have posted since their condition last cleared. */
    public static boolean levelAlerted;
    public static boolean temperatureAlerted;

    private AlertHelper() {
    }

    public static void show(int kind, Context context, String title) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel with an existing ID keeps that channel's importance, so this can run
        // on every alert.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.alerts_channel), NotificationManager.IMPORTANCE_HIGH));
        // Each kind has its own ID (100, 101, 103), so a new alert replaces only the earlier alert
        // of the same kind.
        manager.notify(100 + kind, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_battery)
                .setContentTitle(title)
                .setAutoCancel(true)
                .build());
    }

    /** Posts the level and temperature alerts that a reading calls for. */
    public static void checkAlarms(Context context, int level, int temperature) {
        SharedPreferences status = context.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE);
        SharedPreferences limits = context.getSharedPreferences("BatteryAlarmPref", Context.MODE_PRIVATE);
        boolean oneTime = status.getBoolean("oneTimeAlarm", false);

        boolean levelOut = status.getBoolean("levelAlarm", false)
                && (level < limits.getInt("levelMin", 20) || level > limits.getInt("levelMax", 80));
        // In one-time mode this posts once when the level leaves the range, and again only after
        // it has come back. Otherwise every out-of-range reading posts.
        if (levelOut && !(oneTime && levelAlerted)) {
            show(0, context, context.getString(R.string.level_alert, level));
        }
        // This is cleared when the level returns to range or the alarm is off, which re-arms the
        // one-time alert. It is static, so a process restart also clears it.
        levelAlerted = levelOut;

        boolean tooHot = status.getBoolean("temperatureAlarm", false) && temperature > limits.getInt("tempMax", 38);
        if (tooHot && !(oneTime && temperatureAlerted)) {
            show(1, context, context.getString(R.string.temperature_alert, temperature));
        }
        temperatureAlerted = tooHot;
    }
}
