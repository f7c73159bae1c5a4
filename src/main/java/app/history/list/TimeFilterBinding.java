package app.history.list;

import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;

/** The hour filter of a day page: the slider and its two hour labels. */
public final class TimeFilterBinding {
    public final RangeSlider hourSlider;
    public final TextView minHourText;
    public final TextView maxHourText;

    /**
     * The views arrive already found. minHourText and maxHourText share a type, so their order is
     * not checked by the compiler.
     */
    public TimeFilterBinding(RangeSlider hourSlider, TextView minHourText, TextView maxHourText) {
        this.hourSlider = hourSlider;
        this.minHourText = minHourText;
        this.maxHourText = maxHourText;
    }
}
