/*
 * Holds the overview screen's untyped state as live data; it starts unset.
 */
package app.battery.overview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class OverviewViewModel extends ViewModel {
    public final MutableLiveData<Object> mutableState = new MutableLiveData<>();
}
