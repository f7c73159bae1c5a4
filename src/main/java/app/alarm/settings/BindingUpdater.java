package app.alarm.settings;

import android.widget.TextView;

import app.base.RangeValues;
import app.base.Unit;
import app.collections.ArrayLists;
import app.executor.FragmentAlarmBinding;
import app.functions.Callback;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

// Pushes observed alarm state into the views of the alarm settings screen; kind selects the view.
public final class BindingUpdater implements Callback {
   /**
    * Selects which view invoke writes to: 0 level switch, 1 level range, 2 temperature switch, 3
    * max temperature, anything else the one-time switch.
    */
   public final int kind;

   public final FragmentAlarmBinding binding;

   public BindingUpdater(FragmentAlarmBinding binding, int kind) {
      super();
      this.binding = binding;
      this.kind = kind;
   }

   private final Object showLevelAlarm(FragmentAlarmBinding binding, Boolean checked) {
      ((MaterialSwitch) binding.levelAlarmSwitch).setChecked(checked);
      return Unit.INSTANCE;
   }

   private static final Object showOneTimeAlarm(FragmentAlarmBinding binding, Boolean checked) {
      ((MaterialSwitch) binding.oneTimeAlarmSwitch).setChecked(checked);
      return Unit.INSTANCE;
   }

   private static final Object showTemperatureAlarm(FragmentAlarmBinding binding, Boolean checked) {
      ((MaterialSwitch) binding.temperatureAlarmSwitch).setChecked(checked);
      return Unit.INSTANCE;
   }

   private static final Object showMaxTemperature(FragmentAlarmBinding binding, Integer temperature) {
      ((Slider) binding.temperatureSlider).setValue(temperature.intValue());
      ((TextView) binding.temperatureText).setText(String.valueOf(temperature));
      return Unit.INSTANCE;
   }

   /**
    * Both thumbs and both labels take the int part of each bound, so a range of 20.7 to 80.2 shows
    * as 20 and 80.
    */
   private static final Object showLevelRange(FragmentAlarmBinding binding, RangeValues range) {
      ((RangeSlider) binding.levelRangeSlider).setValues(ArrayLists.toList(new Float[]{(float)((Number)range.first).intValue(), (float)((Number)range.second).intValue()}));
      ((TextView) binding.levelRangeStartText).setText(String.valueOf(((Number)range.first).intValue()));
      ((TextView) binding.levelRangeEndText).setText(String.valueOf(((Number)range.second).intValue()));
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            return this.showLevelAlarm(this.binding, (Boolean)value);
         case 1:
            return showLevelRange(this.binding, (RangeValues)value);
         case 2:
            return showTemperatureAlarm(this.binding, (Boolean)value);
         case 3:
            return showMaxTemperature(this.binding, (Integer)value);
         default:
            return showOneTimeAlarm(this.binding, (Boolean)value);
      }
   }
}
