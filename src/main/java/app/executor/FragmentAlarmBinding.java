/*
 * Holds the alarm screen's views, all passed in by the caller: three switches, a two-thumb level
 * range slider with its start and end labels, and a single-value temperature slider with its
 * label.
 */
package app.executor;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

/** The views of the alarm screen (layout fragment_alarm) that the code binds. */
public final class FragmentAlarmBinding {
    public final NestedScrollView root;
    public final MaterialSwitch levelAlarmSwitch;
    public final MaterialSwitch oneTimeAlarmSwitch;
    /**
     * A RangeSlider carries two thumbs, unlike the single-value temperature Slider below.
     */
    public final RangeSlider levelRangeSlider;
    public final Slider temperatureSlider;
    public final MaterialSwitch temperatureAlarmSwitch;
    public final TextView levelRangeEndText;
    public final TextView temperatureText;
    public final TextView levelRangeStartText;

    /**
     * The parameters run in a different order from the field groups: the range end label comes
     * before the temperature label, and the start label comes last. All three labels share one
     * type, so passing them in the wrong order still compiles but fills the wrong fields.
     */
    public FragmentAlarmBinding(NestedScrollView root, MaterialSwitch levelAlarmSwitch, MaterialSwitch oneTimeAlarmSwitch,
            RangeSlider levelRangeSlider, Slider temperatureSlider, MaterialSwitch temperatureAlarmSwitch,
            TextView levelRangeEndText, TextView temperatureText, TextView levelRangeStartText) {
        this.root = root;
        this.levelAlarmSwitch = levelAlarmSwitch;
        this.oneTimeAlarmSwitch = oneTimeAlarmSwitch;
        this.levelRangeSlider = levelRangeSlider;
        this.temperatureSlider = temperatureSlider;
        this.temperatureAlarmSwitch = temperatureAlarmSwitch;
        this.levelRangeEndText = levelRangeEndText;
        this.temperatureText = temperatureText;
        this.levelRangeStartText = levelRangeStartText;
    }
}
