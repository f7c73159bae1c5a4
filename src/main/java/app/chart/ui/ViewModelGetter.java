package app.chart.ui;

/**
 * Supplies the view-model store, creation extras or factory for a lazy view-model lookup, picked
 * by kind.
 */
public final class ViewModelGetter extends F4.j_2 implements E4.a_2 {

	public final SummaryChartFragment fragment;
	public final int kind;

	public ViewModelGetter(final SummaryChartFragment fragment, final int kind) {
		super(0);
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public final Object a() {
		switch (this.kind) {
			case 0:
				var viewModelStore = this.fragment.L().e();
				return viewModelStore;
			case 1:
				var defaultViewModelCreationExtras = this.fragment.L().a();
				return defaultViewModelCreationExtras;
			// Any kind except 0 and 1 returns the factory.
			default:
				var defaultViewModelProviderFactory = this.fragment.L().g();
				return defaultViewModelProviderFactory;
		}

	}
}
