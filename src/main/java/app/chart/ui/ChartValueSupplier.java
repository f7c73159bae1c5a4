package app.chart.ui;

import F4.Lambda;

import E4.Function0;

/**
 * Supplies the ViewModel store, extras or factory depending on kind, and reads fragment state
 * lazily on each call.
 */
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
            // Kind 0 is the store, kind 1 is the creation extras, and any other kind is the
            // factory, matching DetailChartFragment's constructor.
            case 0:
                Object result = fragment.L().e();
                return result;
            case 1:
                Object result2 = fragment.L().a();
                return result2;
            default:
                Object result3 = fragment.L().g();
                return result3;
        }
    }
}
