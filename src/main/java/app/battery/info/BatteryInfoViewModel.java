/*
 * Holds the battery details as untyped live data, which starts with no value.
 */
package app.battery.info;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BatteryInfoViewModel extends ViewModel {
    public final MutableLiveData<Object> mutableBatteryInfo = new MutableLiveData<>();
}
