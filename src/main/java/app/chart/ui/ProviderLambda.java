/*
 * Supplies, by index, the host activity's view-model store, its default creation extras or, for
 * any other index, its default factory, so view models built from them are scoped to the activity.
 */
package app.chart.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderLambda extends Lambda implements Function0 {
    public final int index;
    public final ChartFragment owner;

    public ProviderLambda(ChartFragment owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment has no host activity, so
        // invoke only works while the fragment is attached.
        switch (index) {
            case 0:
                return owner.requireActivity().getViewModelStore();
            case 1:
                return owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return owner.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
