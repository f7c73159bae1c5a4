package app.onboarding;

import E4.p_2;

import O4.v_2;

import android.widget.TextView;

import databinding.OnboardingFragmentBinding;

/**
 * Coroutine body that writes the current list into the summary text view.
 */
public final class ListSummaryCoroutine extends y4.h implements p_2 {
    public final OnboardingFragmentBinding binding;
    public final DeviceInfoFragment fragment;

    public ListSummaryCoroutine(DeviceInfoFragment fragmentB, OnboardingFragmentBinding binding, w4.d_2 continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fragment = fragmentB;
    }

    @Override // y4.h
    public final w4.d_2 c(Object obj, w4.d_2 continuation) {
        OnboardingFragmentBinding binding = this.binding;
        return new ListSummaryCoroutine(fragment, binding, continuation);
    }

    @Override // E4.p_2
    public final Object h(Object obj, Object obj2) {
        ListSummaryCoroutine viewModelCoroutine0 = (ListSummaryCoroutine) c((v_2) obj, (w4.d_2) obj2);
        t4.k_2 unit = t4.k_2.a;
        viewModelCoroutine0.j(unit);
        return unit;
    }

    @Override // y4.h
    public final Object j(Object obj) {
        // Rethrows if the resumed value carries a failure, before touching views.
        a.a_2.e0(obj);
        TextView view = ((TextView) this.binding.listSummaryText);
        DeviceInfoFragment fragment = this.fragment;
        String stringBuilder = fragment.m(R.string.list_summary) + " : ";
        // Uses the list's toString, so output looks like "[12, 34]".
        String summary = stringBuilder + fragment.currentList.toString();
        F4.i.e(summary, "toString(...)");
        view.setText(summary);
        return t4.k_2.a;
    }
}
