/*
 * Holds one untyped live-data state for the history screen; it starts unset.
 */
package app.battery.history;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HistoryViewModel extends ViewModel {
    public final MutableLiveData<Object> mutableState = new MutableLiveData<>();
}
