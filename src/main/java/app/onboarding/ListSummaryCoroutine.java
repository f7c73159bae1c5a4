package app.onboarding;

import android.widget.TextView;

import com.daldero.batterysense.R;

import databinding.OnboardingFragmentBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that writes the current list into the summary text view.
 */
public final class ListSummaryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingFragmentBinding binding;
    public final DeviceInfoFragment fragment;

    public ListSummaryCoroutine(DeviceInfoFragment fragmentB, OnboardingFragmentBinding binding, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fragment = fragmentB;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        OnboardingFragmentBinding binding = this.binding;
        return new ListSummaryCoroutine(fragment, binding, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListSummaryCoroutine viewModelCoroutine0 = (ListSummaryCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        viewModelCoroutine0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before touching views.
        ResultKt.throwOnFailure(obj);
        TextView view = ((TextView) this.binding.listSummaryText);
        DeviceInfoFragment fragment = this.fragment;
        String stringBuilder = fragment.getString(R.string.list_summary) + " : ";
        // Uses the list's toString, so output looks like "[12, 34]".
        String summary = stringBuilder + fragment.currentList.toString();
        Intrinsics.checkNotNullExpressionValue(summary, "toString(...)");
        view.setText(summary);
        return Unit.INSTANCE;
    }
}
