package app.onboarding;

import E4.p_2;

import O4.v_2;

import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import databinding.OnboardingFragmentBinding;

import filters.IntentFilters;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Coroutine body that picks a current unit from the data and enables the onboarding controls.
 */
public final class UnitLabelCoroutine extends y4.h implements p_2 {

    public final DeviceInfoFragment fragment;
    public final OnboardingFragmentBinding binding;

    public UnitLabelCoroutine(DeviceInfoFragment fragment, OnboardingFragmentBinding binding, w4.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override // y4.h
    public final w4.d_2 c(Object obj, w4.d_2 continuation) {
        return new UnitLabelCoroutine(fragment, binding, continuation);
    }

    @Override // E4.p_2
    public final Object h(Object obj, Object obj2) {
        UnitLabelCoroutine binding = (UnitLabelCoroutine) c((v_2) obj, (w4.d_2) obj2);
        t4.k_2 unit = t4.k_2.a;
        binding.j(unit);
        return unit;
    }

    @Override // y4.h
    public final Object j(Object obj) {
        a.a_2.e0(obj);
        IntentFilter intentFilter = IntentFilters.filter;
        DeviceInfoFragment fragment = this.fragment;
        ArrayList currentList = fragment.currentList;
        F4.i.f(currentList, "currentList");
        boolean isEmpty = currentList.isEmpty();
        // Stays micro-amps when the list is empty or every value has six or more digits.
        String unit1 = "\u03bcA";
        // values with at most five digits are taken as milliamps
        if (!isEmpty) {
            Iterator it = currentList.iterator();
            while (it.hasNext()) {
                // Counts digits of the int value, minus sign included: 12345 gives mA, 123456
                // leaves μA.
                if (String.valueOf(((Number) it.next()).intValue()).length() <= 5) {
                    unit1 = "mA";
                    break;
                }
            }
        }
        // Stored on the fragment so other views read the same unit shown here.
        fragment.unit = unit1;
        OnboardingFragmentBinding binding = this.binding;
        TextView view = ((TextView) binding.unitText);
        String stringBuilder = fragment.m(R.string.batteryunit) + " : ";
        String batteryUnit = stringBuilder + fragment.unit;
        F4.i.e(batteryUnit, "toString(...)");
        view.setText(batteryUnit);

        String string = fragment.m(R.string.system_settings_infolabel);
        SpannableString spannableString = new SpannableString(string);
        // Underlines the whole string so the label reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        TextView batterySettingsView = (TextView) binding.settingsLinkText;
        batterySettingsView.setVisibility(View.VISIBLE);
        batterySettingsView.setText(spannableString);
        // Tapping the label opens the access-code dialog.
        batterySettingsView.setOnClickListener(new ClickHandler(1, fragment));

        MaterialButton viewSummaryButton = (MaterialButton) binding.actionButton;
        TypedValue typedValue = new TypedValue();
        // Resolved from the current theme so the enabled button matches the theme's primary color.
        fragment.M().getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        viewSummaryButton.getBackground().setTint(typedValue.data);
        // Made clickable only now, once data has been processed.
        viewSummaryButton.setClickable(true);
        viewSummaryButton.setText(fragment.m(R.string.show_results));

        return t4.k_2.a;
    }
}
