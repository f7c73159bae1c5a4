package app.alarm.settings;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.lifecycle.K_2;

import app.preferences.ContextHolder;
import app.repository.AlarmRepository;
import app.runtime.ArgChecks;

import com.google.android.gms.internal.measurement.P1_2;

// Saves an alarm switch to the "AlarmStatus" preferences; on failure the shown state is reloaded.
public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * 0 saves the level alarm, 1 the temperature alarm, any other value the one-time alarm.
    */
   public final int kind;
   public final AlarmViewModel viewModel;

   public AlarmSwitchListener(AlarmViewModel viewModel, int kind) {
      super();
      this.kind = kind;
      this.viewModel = viewModel;
   }

   private final void saveLevelAlarm(AlarmViewModel viewModel, boolean checked) {
      AlarmRepository repository = viewModel.repository;
      repository.getClass();
      P1_2 source = repository.dataSource;
      ((ContextHolder)source.q).getClass();
      Context context = (Context)source.p;
      ArgChecks.checkParameter(context, "context");
      boolean saved = false;
      try {
         // apply() writes asynchronously, so saved only means the edit was queued without
         // throwing, not that it reached disk.
         context.getSharedPreferences("AlarmStatus", 0).edit().putBoolean("levelAlarm", checked).apply();
         saved = true;
      } catch (Exception e) {
      }

      // On failure the level range state is reloaded from the data source, not the level alarm
      // state.
      if (!saved) {
         viewModel.levelRangeState.i(repository.dataSource.j());
      }

   }

   private final void saveTemperatureAlarm(AlarmViewModel viewModel, boolean checked) {
      AlarmRepository repository = viewModel.repository;
      repository.getClass();
      P1_2 source = repository.dataSource;
      ((ContextHolder)source.q).getClass();
      Context context = (Context)source.p;
      ArgChecks.checkParameter(context, "context");
      boolean saved = false;
      try {
         context.getSharedPreferences("AlarmStatus", 0).edit().putBoolean("temperatureAlarm", checked).apply();
         saved = true;
      } catch (Exception e) {
      }

      // On failure the max temperature is reloaded from "BatteryAlarmPref", falling back to 38
      // when the key is absent.
      if (!saved) {
         K_2 maxTemperatureState = viewModel.maxTemperatureState;
         P1_2 fallbackSource = repository.dataSource;
         ((ContextHolder)fallbackSource.q).getClass();
         Context fallbackContext = (Context)fallbackSource.p;
         ArgChecks.checkParameter(fallbackContext, "context");
         maxTemperatureState.i(fallbackContext.getSharedPreferences("BatteryAlarmPref", 0).getInt("tempMax", 38));
      }

   }

   private final void saveOneTimeAlarm(AlarmViewModel viewModel, boolean checked) {
      AlarmRepository repository = viewModel.repository;
      repository.getClass();
      P1_2 source = repository.dataSource;
      ((ContextHolder)source.q).getClass();
      Context context = (Context)source.p;
      ArgChecks.checkParameter(context, "context");
      boolean saved = false;
      try {
         context.getSharedPreferences("AlarmStatus", 0).edit().putBoolean("oneTimeAlarm", checked).apply();
         saved = true;
      } catch (Exception e) {
      }

      // On failure the one-time alarm state is reloaded so the switch shows the stored value
      // again.
      if (!saved) {
         viewModel.oneTimeAlarmState.i(repository.dataSource.n());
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
