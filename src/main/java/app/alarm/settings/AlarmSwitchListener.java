/*
 * Turns switch changes on the alarm settings screen into writes to the AlarmStatus preferences.
 * The fragment installs kind 0 on the level switch, 1 on the temperature switch and 2 on the
 * one-time switch, and kind selects which private save method runs against the shared view model.
 */
package app.alarm.settings;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import app.repository.AlarmLocalDataSource;
import app.repository.AlarmRepository;

import kotlin.jvm.internal.Intrinsics;

// Saves an alarm switch to the "AlarmStatus" preferences; on failure the shown state is reloaded.
public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * 0 saves the level alarm and 1 the temperature alarm; any other value, including 2, saves the
    * one-time alarm.
    */
   public final int kind;
   public final AlarmViewModel viewModel;

   public AlarmSwitchListener(AlarmViewModel viewModel, int kind) {
      super();
      this.kind = kind;
      this.viewModel = viewModel;
   }

   /**
    * apply() queues the disk write without waiting, so only exceptions thrown while opening or
    * editing the preferences count as a failure here.
    */
   private final void saveLevelAlarm(AlarmViewModel viewModel, boolean checked) {
      AlarmRepository repository = viewModel.repository;
      repository.getClass();
      AlarmLocalDataSource source = repository.dataSource;
      Context context = source.context;
      Intrinsics.checkNotNullParameter(context, "context");
      // Becomes true only after apply returns, so any exception leaves it false and leads to the
      // reload below.
      boolean saved = false;
      try {
         context.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).edit().putBoolean("levelAlarm", checked).apply();
         saved = true;
      } catch (Exception e) {
      }

      // On failure the level alarm state is reloaded so the switch shows the stored value again.
      if (!saved) {
         viewModel.levelAlarmState.setValue(repository.dataSource.context.getSharedPreferences("AlarmStatus", 0).getBoolean("levelAlarm", false));
      }

   }

   private final void saveTemperatureAlarm(AlarmViewModel viewModel, boolean checked) {
      AlarmRepository repository = viewModel.repository;
      repository.getClass();
      AlarmLocalDataSource source = repository.dataSource;
      Context context = source.context;
      Intrinsics.checkNotNullParameter(context, "context");
      boolean saved = false;
      try {
         context.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).edit().putBoolean("temperatureAlarm", checked).apply();
         saved = true;
      } catch (Exception e) {
      }

      // On failure the temperature alarm state is reloaded so the switch shows the stored value
      // again.
      if (!saved) {
         MutableLiveData temperatureAlarmState = viewModel.temperatureAlarmState;
         AlarmLocalDataSource fallbackSource = repository.dataSource;
         Context fallbackContext = fallbackSource.context;
         Intrinsics.checkNotNullParameter(fallbackContext, "context");
         temperatureAlarmState.setValue(fallbackContext.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).getBoolean("temperatureAlarm", false));
      }

   }

   /**
    * Follows the same save-then-reload pattern for the oneTimeAlarm key.
    */
   private final void saveOneTimeAlarm(AlarmViewModel viewModel, boolean checked) {
      AlarmRepository repository = viewModel.repository;
      repository.getClass();
      AlarmLocalDataSource source = repository.dataSource;
      Context context = source.context;
      Intrinsics.checkNotNullParameter(context, "context");
      boolean saved = false;
      try {
         context.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).edit().putBoolean("oneTimeAlarm", checked).apply();
         saved = true;
      } catch (Exception e) {
      }

      // On failure the one-time state is reloaded through the data source's oneTimeAlarm reader
      // rather than read from preferences directly.
      if (!saved) {
         viewModel.oneTimeAlarmState.setValue(repository.dataSource.oneTimeAlarm());
      }

   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      switch (this.kind) {
         case 0:
            this.saveLevelAlarm(this.viewModel, checked);
            break;
         case 1:
            this.saveTemperatureAlarm(this.viewModel, checked);
            break;
         default:
            this.saveOneTimeAlarm(this.viewModel, checked);
      }
   }
}
