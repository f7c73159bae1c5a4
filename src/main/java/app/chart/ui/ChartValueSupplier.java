/*
 * Returns, when invoked, one of three objects from the owning fragment's host activity, chosen by
 * the kind fixed at construction: 0 gives its view-model store, 1 its default creation extras, any
 * other value its default view-model factory. DetailChartFragment hands three of these to a
 * ViewModelLazy.
 */
package app.chart.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;



public final class ChartValueSupplier extends Lambda implements Function0 {

    public final int kind;
    public final DetailChartFragment owner;

    public ChartValueSupplier(DetailChartFragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        DetailChartFragment fragment = this.owner;
        switch (kind) {
            case 0:
                Object result = fragment.requireActivity().getViewModelStore();
                return result;
            case 1:
                Object result2 = fragment.requireActivity().getDefaultViewModelCreationExtras();
                return result2;
            default:
                Object result3 = fragment.requireActivity().getDefaultViewModelProviderFactory();
                return result3;
        }
    }
}
