package app.onboarding

import databinding.OnboardingFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatterySampler(val fragment: DeviceInfoFragment, val binding: OnboardingFragmentBinding) {
    /**
     * Takes five current readings 500 ms apart, about 2.5 s in all, and refreshes the summary on the
     * main thread after each one.
     */
    suspend fun run() {
        fragment.run {
            for (i in 0..4) {
                currentList.add(viewModelProvider.value.useCase.dataSource.repository.currentNow())
                CoroutineScope(Dispatchers.Main).launch(block = ListSummaryCoroutine(fragment, this@BatterySampler.binding, null) as suspend CoroutineScope.() -> Unit)
                delay(500)
            }
            // The unit label runs once, after the last sample is in the list.
            CoroutineScope(Dispatchers.Main).launch(block = UnitLabelCoroutine(fragment, this@BatterySampler.binding, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
