/*
 * Wraps a Kotlin function so it can observe LiveData. The kind chosen at construction decides
 * which cast onChanged, equals, hashCode and getFunctionDelegate apply to the single delegate.
 * Equality and hashing go through the delegate, so two wrappers holding the same function are
 * equal and hash alike. That lets a LiveData observer map match a new wrapper to one already
 * registered.
 */
package app.battery;

import androidx.lifecycle.Observer;

import app.chart.ui.HistoryUpdateLambda;

import app.ui.battery.ListUpdateHandler;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts one of several callback types to the Observer interface. The kind picks the cast used
 * on the delegate, so kind and delegate type must match or every call throws ClassCastException.
 */
public final class ObserverWrapper implements Observer, FunctionAdapter {
    /**
     * 0 means DashboardUpdater; 5 and 6 mean ListUpdateHandler; 7 means any Lambda; 1 to 4 and
     * every other value mean HistoryUpdateLambda.
     */
    public final int kind;
    public final Function delegate;

    /**
     * Nothing here checks that kind and delegate type agree. DashboardFragment passes kind 0 with
     * a DashboardUpdater.
     */
    public ObserverWrapper(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Function getFunctionDelegate() {
        // Kinds 1 to 4 and any unknown kind are all treated as HistoryUpdateLambda.
        return switch(this.kind) {
            case 0 -> (DashboardUpdater)this.delegate;
            case 1 -> (HistoryUpdateLambda)this.delegate;
            case 2 -> (HistoryUpdateLambda)this.delegate;
            case 3 -> (HistoryUpdateLambda)this.delegate;
            case 4 -> (HistoryUpdateLambda)this.delegate;
            case 5 -> (ListUpdateHandler)this.delegate;
            case 6 -> (ListUpdateHandler)this.delegate;
            case 7 -> (Function1)(Lambda)this.delegate;
            default -> (HistoryUpdateLambda)this.delegate;
        };
    }

    @Override
    public final void onChanged(Object value) {
        // The value is passed through unchanged, including null.
        switch(this.kind) {
            case 0:
                ((DashboardUpdater)this.delegate).invoke(value);
                return;
            case 1:
                ((HistoryUpdateLambda)this.delegate).invoke(value);
                return;
            case 2:
                ((HistoryUpdateLambda)this.delegate).invoke(value);
                return;
            case 3:
                ((HistoryUpdateLambda)this.delegate).invoke(value);
                return;
            case 4:
                ((HistoryUpdateLambda)this.delegate).invoke(value);
                return;
            case 5:
                ((ListUpdateHandler)this.delegate).invoke(value);
                return;
            case 6:
                ((ListUpdateHandler)this.delegate).invoke(value);
                return;
            case 7:
                ((Function1)(Lambda)this.delegate).invoke(value);
                return;
            default:
                ((HistoryUpdateLambda)this.delegate).invoke(value);
                return;
        }
    }

    @Override
    public final boolean equals(Object value) {
        // Only compares the two delegates. Wrappers of different kinds holding the same delegate
        // are equal, and so is any other object that is both an Observer and a FunctionAdapter
        // exposing that delegate.
        switch(this.kind) {
            case 0:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((DashboardUpdater)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 1:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((HistoryUpdateLambda)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 2:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((HistoryUpdateLambda)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 3:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((HistoryUpdateLambda)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 4:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((HistoryUpdateLambda)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 5:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((ListUpdateHandler)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 6:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((ListUpdateHandler)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
            case 7:
                // Kind 7 compares through Lambda equality rather than the callback type.
                if (!(value instanceof Observer) || !(value instanceof FunctionAdapter)) {
                    return false;
                }
                Function otherDelegate = ((FunctionAdapter)value).getFunctionDelegate();
                return ((Lambda)this.delegate).equals(otherDelegate);
            default:
                if (value instanceof Observer && value instanceof FunctionAdapter) {
                    return ((HistoryUpdateLambda)this.delegate).equals(((FunctionAdapter)value).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate, matching equals, so equal wrappers get equal hash codes.
        return switch(this.kind) {
            case 0 -> ((DashboardUpdater)this.delegate).hashCode();
            case 1 -> ((HistoryUpdateLambda)this.delegate).hashCode();
            case 2 -> ((HistoryUpdateLambda)this.delegate).hashCode();
            case 3 -> ((HistoryUpdateLambda)this.delegate).hashCode();
            case 4 -> ((HistoryUpdateLambda)this.delegate).hashCode();
            case 5 -> ((ListUpdateHandler)this.delegate).hashCode();
            case 6 -> ((ListUpdateHandler)this.delegate).hashCode();
            case 7 -> ((Lambda)this.delegate).hashCode();
            default -> ((HistoryUpdateLambda)this.delegate).hashCode();
        };
    }

    /**
     * Always kind 7. The delegate must be an Lambda, or the cast throws here rather than on
     * first use.
     */
    public ObserverWrapper(Function1 delegate) {
        this.kind = 7;
        this.delegate = (Lambda)delegate;
    }
}
