package app.battery;

import androidx.lifecycle.L_2;

import app.chart.ui.ChartUpdater;

import app.ui.battery.ListUpdateHandler;

import callback.Callback;

import function.FunctionType;

import runtime.ArityLambda;

import runtime.DelegateHolder;

/**
 * Adapts one of several callback types to the L_2 observer interface. The kind picks the cast used
 * on the delegate, so kind and delegate type must match or every call throws ClassCastException.
 */
public final class ObserverWrapper implements L_2, DelegateHolder {
    public final int kind;
    public final FunctionType delegate;

    public ObserverWrapper(int kind, Callback delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Returns the wrapped callback itself, so equals can compare it with the callback inside
     * another wrapper.
     */
    @Override
    public final Callback getDelegate() {
        // Kinds 1 to 4 and any unknown kind are all treated as ChartUpdater.
        return switch(this.kind) {
            case 0 -> (DashboardUpdater)this.delegate;
            case 1 -> (ChartUpdater)this.delegate;
            case 2 -> (ChartUpdater)this.delegate;
            case 3 -> (ChartUpdater)this.delegate;
            case 4 -> (ChartUpdater)this.delegate;
            case 5 -> (ListUpdateHandler)this.delegate;
            case 6 -> (ListUpdateHandler)this.delegate;
            case 7 -> (Callback)(ArityLambda)this.delegate;
            default -> (ChartUpdater)this.delegate;
        };
    }

    /**
     * Passes each observed value straight to the wrapped callback and returns nothing.
     */
    @Override
    public final void b(Object value) {
        switch(this.kind) {
            case 0:
                ((DashboardUpdater)this.delegate).invoke(value);
                return;
            case 1:
                ((ChartUpdater)this.delegate).invoke(value);
                return;
            case 2:
                ((ChartUpdater)this.delegate).invoke(value);
                return;
            case 3:
                ((ChartUpdater)this.delegate).invoke(value);
                return;
            case 4:
                ((ChartUpdater)this.delegate).invoke(value);
                return;
            case 5:
                ((ListUpdateHandler)this.delegate).invoke(value);
                return;
            case 6:
                ((ListUpdateHandler)this.delegate).invoke(value);
                return;
            case 7:
                ((Callback)(ArityLambda)this.delegate).invoke(value);
                return;
            default:
                ((ChartUpdater)this.delegate).invoke(value);
                return;
        }
    }

    /**
     * Two wrappers are equal when they wrap equal callbacks, whatever their kinds. So a lookup
     * with a new wrapper around the same callback matches the one already stored. Non-wrappers and
     * null are never equal.
     */
    @Override
    public final boolean equals(Object value) {
        switch(this.kind) {
            case 0:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((DashboardUpdater)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 1:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ChartUpdater)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 2:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ChartUpdater)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 3:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ChartUpdater)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 4:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ChartUpdater)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 5:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ListUpdateHandler)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 6:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ListUpdateHandler)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
            case 7:
                // Kind 7 compares through ArityLambda equality rather than the callback type.
                if (!(value instanceof L_2) || !(value instanceof DelegateHolder)) {
                    return false;
                }
                Callback observer = ((DelegateHolder)value).getDelegate();
                return ((ArityLambda)this.delegate).equals(observer);
            default:
                if (value instanceof L_2 && value instanceof DelegateHolder) {
                    return ((ChartUpdater)this.delegate).equals(((DelegateHolder)value).getDelegate());
                }
                return false;
        }
    }

    /**
     * Uses the delegate's hash so that wrappers which are equal also hash alike.
     */
    @Override
    public final int hashCode() {
        return switch(this.kind) {
            case 0 -> ((DashboardUpdater)this.delegate).hashCode();
            case 1 -> ((ChartUpdater)this.delegate).hashCode();
            case 2 -> ((ChartUpdater)this.delegate).hashCode();
            case 3 -> ((ChartUpdater)this.delegate).hashCode();
            case 4 -> ((ChartUpdater)this.delegate).hashCode();
            case 5 -> ((ListUpdateHandler)this.delegate).hashCode();
            case 6 -> ((ListUpdateHandler)this.delegate).hashCode();
            case 7 -> ((ArityLambda)this.delegate).hashCode();
            default -> ((ChartUpdater)this.delegate).hashCode();
        };
    }

    /**
     * Always kind 7. The delegate must be an ArityLambda, or the cast throws here rather than on
     * first use.
     */
    public ObserverWrapper(Callback delegate) {
        this.kind = 7;
        this.delegate = (ArityLambda)delegate;
    }
}
