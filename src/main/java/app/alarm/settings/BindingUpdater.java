/*
 * Renders alarm settings into the fragment's checked views. Each instance serves one live data
 * stream through ObserverAdapter, and invoke casts the value to the type that stream carries:
 * Boolean for the three switches, a Pair for the level range and an Integer for the maximum
 * temperature.
 */
package app.alarm.settings;


import app.executor.FragmentAlarmBinding;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Pushes observed alarm state into the views of the alarm settings screen; kind selects the view.
public final class BindingUpdater implements Function1 {
   public final int kind;

   public final FragmentAlarmBinding binding;

   public BindingUpdater(FragmentAlarmBinding binding, int kind) {
      super();
      this.binding = binding;
      this.kind = kind;
   }

   private final Object showLevelAlarm(FragmentAlarmBinding binding, Boolean checked) {
      // A null Boolean fails here with NullPointerException when it is unboxed for setChecked.
      binding.levelAlarmSwitch.setChecked(checked);
      return Unit.INSTANCE;
   }

   private static final Object showOneTimeAlarm(FragmentAlarmBinding binding, Boolean checked) {
      binding.oneTimeAlarmSwitch.setChecked(checked);
      return Unit.INSTANCE;
   }

   private static final Object showTemperatureAlarm(FragmentAlarmBinding binding, Boolean checked) {
      binding.temperatureAlarmSwitch.setChecked(checked);
      return Unit.INSTANCE;
   }

   private static final Object showMaxTemperature(FragmentAlarmBinding binding, Integer temperature) {
      // The slider takes the temperature as a float while the label shows its integer text; for
      // example, 38 becomes 38.0 on the slider and "38" in the text.
      binding.temperatureSlider.setValue(temperature.intValue());
      binding.temperatureText.setText(String.valueOf(temperature));
      return Unit.INSTANCE;
   }

   private static final Object showLevelRange(FragmentAlarmBinding binding, Pair range) {
      // Both ends are truncated to int before becoming floats, so Pair(20, 80) puts the thumbs at
      // 20.0 and 80.0 and sets the texts to "20" and "80".
      binding.levelRangeSlider.setValues(CollectionsKt.listOf(new Float[]{(float)((Number)range.getFirst()).intValue(), (float)((Number)range.getSecond()).intValue()}));
      binding.levelRangeStartText.setText(String.valueOf(((Number)range.getFirst()).intValue()));
      binding.levelRangeEndText.setText(String.valueOf(((Number)range.getSecond()).intValue()));
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            return this.showLevelAlarm(this.binding, (Boolean)value);
         case 1:
            return showLevelRange(this.binding, (Pair)value);
         case 2:
            return showTemperatureAlarm(this.binding, (Boolean)value);
         case 3:
            return showMaxTemperature(this.binding, (Integer)value);
         default:
            return showOneTimeAlarm(this.binding, (Boolean)value);
      }
   }
}
