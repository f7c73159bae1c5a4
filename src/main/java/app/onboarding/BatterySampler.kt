package app.onboarding

import app.battery.BatteryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatterySampler(val fragment: DeviceInfoFragment, val binding: DeviceInfoBinding) {
    /**
     * Takes five current readings 500 ms apart, about 2 s in all, and refreshes the summary on the
     * main thread after each one.
     */
    suspend fun run() {
        fragment.run {
            for (i in 0..4) {
                currentList.add((viewModelProvider.value.state.store.q as BatteryRepository).currentNow())
                CoroutineScope(Dispatchers.Main).launch {
                    ListSummaryCoroutine(fragment, this@BatterySampler.binding).run()
                }
                delay(500)
            }
            // The unit label runs once, after the last sample is in the list.
            CoroutineScope(Dispatchers.Main).launch {
                UnitLabelCoroutine(fragment, this@BatterySampler.binding).run()
            }
        }
    }
}
