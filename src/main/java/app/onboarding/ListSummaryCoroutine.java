/*
 * Coroutine body that writes the fragment's currentList into the list summary text. The text is
 * the localized label, then " : ", then the list's toString form. It has no suspension point, so
 * invoke runs it to the end at once.
 */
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

public final class ListSummaryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OnboardingFragmentBinding binding;
    public final DeviceInfoFragment fragment;

    public ListSummaryCoroutine(DeviceInfoFragment fragment, OnboardingFragmentBinding binding, Continuation continuation) {
        super(2, continuation);
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Builds a fresh instance bound to the same fragment and binding for each new continuation.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        OnboardingFragmentBinding binding = this.binding;
        return new ListSummaryCoroutine(fragment, binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ListSummaryCoroutine lambda = (ListSummaryCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result is a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        TextView summaryText = this.binding.listSummaryText;
        DeviceInfoFragment fragment = this.fragment;
        String summaryPrefix = fragment.getString(R.string.list_summary) + " : ";
        // For example, a list holding 1200 and 1350 gives the label plus " : [1200, 1350]", and an
        // empty list gives the label plus " : []".
        String summary = summaryPrefix + fragment.currentList.toString();
        Intrinsics.checkNotNullExpressionValue(summary, "toString(...)");
        // This sets view text, so the coroutine has to run on the main thread.
        summaryText.setText(summary);
        return Unit.INSTANCE;
    }
}
