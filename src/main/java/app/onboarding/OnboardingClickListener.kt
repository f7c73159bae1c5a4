/*
 * Handles clicks for two onboarding controls, and the constructor used decides which. For the
 * action button, a toast is the only effect while the device reports AC, USB or wireless charging.
 * Otherwise the button's label selects one of two steps. Calibration reads the design capacity and
 * starts current sampling. Completion stores fresh battery and screen baselines, removes the
 * onboarding fragment and restarts the activity. For the capacity dialog, a typed number replaces
 * the fragment's capacity and the dialog closes.
 */
package app.onboarding

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.BatteryManager.BATTERY_PLUGGED_AC
import android.os.BatteryManager.BATTERY_PLUGGED_USB
import android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.battery.BatteryHelper
import app.charging.SaveOnboardingJob
import com.daldero.batterysense.R
import databinding.OnboardingFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind picks the onClick branch; extra and state hold the binding and preferences for kind 0, or
 * the text field and dialog for kind 1, and are cast back there.
 */
class OnboardingClickListener private constructor(
    private val kind: Int,
    val fragment: DeviceInfoFragment,
    val extra: Any,
    val state: Any,
) : View.OnClickListener {
    constructor(fragment: DeviceInfoFragment, extra: OnboardingFragmentBinding, state: SharedPreferences) : this(0, fragment, extra, state)

    constructor(extra: EditText, fragment: DeviceInfoFragment, state: AlertDialog) : this(1, fragment, extra, state)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Registering a null receiver returns the last sticky BATTERY_CHANGED intent; a
                // missing intent or extra gives -1, which counts as not plugged.
                val plugged = fragment.requireContext().registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))?.getIntExtra("plugged", -1) ?: -1
                // 1, 2 and 4 mean AC, USB and wireless charging
                if (plugged == BATTERY_PLUGGED_AC || plugged == BATTERY_PLUGGED_USB || plugged == BATTERY_PLUGGED_WIRELESS) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.RequiresBatteryToUse), Toast.LENGTH_LONG).show()
                } else {
                    val binding = extra as OnboardingFragmentBinding
                    // The label alone decides the step, so it must equal one of the two strings
                    // exactly; any other text makes the click do nothing.
                    if (binding.actionButton.text == fragment.getString(R.string.calibrationWord)) {
                        // Greying and disabling the button keeps a second tap from starting
                        // another sampling run.
                        binding.actionButton.run { background.setTint(context.getColor(R.color.SoftGrey)); isClickable = false }
                        // Design capacity in mAh from the hidden PowerProfile class
                        val capacity = try {
                            // Any reflection failure, such as the class or method being
                            // unavailable, is logged and yields 0.
                            Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context::class.java).newInstance(fragment.requireContext()).run {
                                Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(this) as Double
                            }
                        } catch (e: Exception) {
                            Log.d("Get Battery Capacity", e.toString())
                            0.0
                        }.toInt()
                        // Zero is treated as unknown, so capacity stays null and is not saved on
                        // completion, although 0 is still displayed.
                        fragment.capacity = capacity.takeIf { it != 0 }
                        binding.capacityText.run { text = capacity.toString() }
                        CoroutineScope(Dispatchers.IO).launch {
                            BatterySampler(fragment, binding).run()
                        }
                    } else if (binding.actionButton.text == fragment.getString(R.string.Completion)) {
                        (state as SharedPreferences).edit().putBoolean("first_launch", false).apply()
                        val viewModel = fragment.viewModelProvider.value
                        val context = fragment.requireContext()
                        val useCase = viewModel.useCase
                        // Completion zeroes the deep sleep, screen-on and screen-off counters and
                        // stamps now as the last screen change; each write is applied on its own.
                        useCase.dataSource.repository.run { editor.run { putLong("deepSleepInitialValue", 0L); apply() } }
                        val store = useCase.dataSource
                        store.repository.run { editor.run { putLong("screenOnTime", 0L); apply() } }
                        store.repository.run { editor.run { putLong("screenOffTime", 0L); apply() } }
                        store.repository.run { editor.run { putLong("lastScreenChange", System.currentTimeMillis()); apply() } }
                        val level = BatteryHelper.level(context)
                        store.repository.run { editor.run { putInt("lastScreenChangeLevel", level); apply() } }
                        store.repository.editor.run { putInt("initialBatteryLevel", level); apply() }
                        val currentTimeMillis = System.currentTimeMillis()
                        // The charging check above means the device is unplugged now, so this time
                        // and level also mark the last unplug.
                        val unpluggedLevel = BatteryHelper.level(context)
                        store.repository.run { editor.run { putLong("lastUnplugged", currentTimeMillis); putInt("lastUnpluggedLevel", unpluggedLevel); apply() } }
                        val unit = fragment.unit
                        viewModel.useCase.dataSource.repository.editor.run { putString("currentUnit", unit); apply() }
                        // Skipped when capacity is null, leaving any earlier stored capacity in
                        // place.
                        fragment.capacity?.let { capacity ->
                            viewModel.useCase.dataSource.repository.editor.run { putInt("capacity", capacity); apply() }
                        }
                        val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                        val onboardingFragment = supportFragmentManager.findFragmentByTag("Onboarding")
                        val transaction = supportFragmentManager.beginTransaction()
                        onboardingFragment?.let { onboarding -> transaction.remove(onboarding) }
                        val monitor = viewModel.useCase.dataSource
                        // The job runs in its own IO scope, not tied to this fragment, so
                        // finishing the activity does not cancel it.
                        CoroutineScope(Dispatchers.IO).launch {
                            SaveOnboardingJob(monitor).run()
                        }
                        transaction.commit()
                        // NEW_TASK | CLEAR_TOP | CLEAR_TASK
                        fragment.startActivity(Intent(fragment.requireContext(), fragment.requireActivity().javaClass).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                        // Relaunching the same activity class in a cleared task, then finishing
                        // this one, restarts the UI with first_launch now false.
                        fragment.requireActivity().finish()
                    }
                }
            }
            else -> {
                // Kind 1 always treats extra as the dialog's text field; the dialog closes whether
                // or not the input parsed.
                val editText = extra as EditText
                // Empty input, or input that is not a whole number or is too large for an Int,
                // leaves the capacity as it was.
                val capacity = editText.text.toString().toIntOrNull()
                if (capacity != null) {
                    fragment.capacity = capacity
                    fragment.binding?.run { capacityText?.text = capacity.toString() }
                }
                (state as AlertDialog).dismiss()
            }
        }
    }
}
