/*
 * Supplies, per kind code, one piece of the host activity's ViewModel plumbing for a
 * SummaryChartFragment: 0 gives the activity's ViewModelStore, 1 its default creation extras, and
 * any other value its default factory, so models obtained through them are scoped to the activity.
 */
package app.chart.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ViewModelGetter extends Lambda implements Function0 {

	public final SummaryChartFragment fragment;
	public final int kind;

	public ViewModelGetter(final SummaryChartFragment fragment, final int kind) {
		super(0);
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		// requireActivity fails when the fragment is detached, so invoke must run only after
		// attachment.
		switch (this.kind) {
			case 0:
				var viewModelStore = this.fragment.requireActivity().getViewModelStore();
				return viewModelStore;
			case 1:
				var defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
				return defaultViewModelCreationExtras;
			default:
				var defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
				return defaultViewModelProviderFactory;
		}

	}
}
