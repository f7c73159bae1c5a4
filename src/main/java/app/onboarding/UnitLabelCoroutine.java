/*
 * Coroutine body that picks the current unit from the fragment's readings, stores it in
 * fragment.unit and shows it. It then turns on the underlined settings link, which opens the
 * access-code dialog through ClickHandler kind 1. Last, it enables and recolours the action
 * button. It never suspends, so invoke finishes it at once.
 */
package app.onboarding;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import com.daldero.batterysense.R;

import databinding.OnboardingFragmentBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;

public final class UnitLabelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DeviceInfoFragment fragment;
    public final OnboardingFragmentBinding binding;

    public UnitLabelCoroutine(DeviceInfoFragment fragment, OnboardingFragmentBinding binding, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new UnitLabelCoroutine(fragment, binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UnitLabelCoroutine lambda = (UnitLabelCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DeviceInfoFragment fragment = this.fragment;
        ArrayList currentList = fragment.currentList;
        Intrinsics.checkNotNullParameter(currentList, "currentList");
        boolean isEmpty = currentList.isEmpty();
        // Microamps is the default, and it stays the unit when the list is empty.
        String currentUnit = "\u03bcA";
        // values with at most five digits are taken as milliamps
        if (!isEmpty) {
            Iterator it = currentList.iterator();
            while (it.hasNext()) {
                // Digits are counted on the decimal string, minus sign included, and the first
                // short value ends the scan. For 250000 and 1200, the second value has four
                // digits, so the unit becomes mA. For 250000 and 310000 it stays microamps. -12000
                // has length 6 and does not switch it.
                if (String.valueOf(((Number) it.next()).intValue()).length() <= 5) {
                    currentUnit = "mA";
                    break;
                }
            }
        }
        // The unit is stored on the fragment before it is shown, so other readers of unit see the
        // same choice.
        fragment.unit = currentUnit;
        OnboardingFragmentBinding binding = this.binding;
        TextView unitText = binding.unitText;
        String unitPrefix = fragment.getString(R.string.batteryunit) + " : ";
        String batteryUnit = unitPrefix + fragment.unit;
        Intrinsics.checkNotNullExpressionValue(batteryUnit, "toString(...)");
        unitText.setText(batteryUnit);

        String settingsLabel = fragment.getString(R.string.system_settings_infolabel);
        SpannableString spannableString = new SpannableString(settingsLabel);
        // The underline spans the whole label, from 0 to its length, with no span flags.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        TextView batterySettingsView = binding.settingsLinkText;
        batterySettingsView.setVisibility(View.VISIBLE);
        batterySettingsView.setText(spannableString);
        // Kind 1 makes a click build the access-code dialog from this fragment.
        batterySettingsView.setOnClickListener(new ClickHandler(1, fragment));

        MaterialButton viewSummaryButton = binding.actionButton;
        TypedValue typedValue = new TypedValue();
        fragment.requireContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        // Tints the button background with the theme's primary colour before making it clickable
        // and setting the completion text.
        viewSummaryButton.getBackground().setTint(typedValue.data);
        viewSummaryButton.setClickable(true);
        viewSummaryButton.setText(fragment.getString(R.string.Completion));

        return Unit.INSTANCE;
    }
}
