/*
 * Handles the end of a drag on one of three slider uses, chosen by kind. Kind 0 saves a single
 * temperature maximum, and kind 1 saves a level minimum and maximum. Both write to the
 * "BatteryAlarmPref" shared preferences and copy the value into labels. Any other kind filters the
 * charging list, the full history list and the day chart to entries whose local hour lies in the
 * chosen range. The constructor arguments are untyped, and each branch casts them to the types it
 * needs, so the objects passed in must match kind. forSlider and forRangeSlider forward Material
 * slider callbacks into the shared methods.
 */
package app.alarm.settings

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.battery.ui.BatteryMonitorFragment
import app.executor.FragmentAlarmBinding
import app.history.day.DayHistoryFragment
import app.history.list.BatteryHistoryFragment
import app.history.list.FullHistoryFragment
import app.history.list.HistoryPagerAdapter
import app.history.list.TimeFilterBinding
import app.history.model.HistoryEntry
import com.daldero.batterysense.R
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import java.util.Calendar
import java.util.TimeZone

/**
 * Slider touch listener shared by the alarm sliders (temperature, level range)
 * and the history hour-range slider; [kind] selects which one it serves.
 */
class SliderListener(
    val viewModel: Any,
    val holder: Any,
    val fragment: Any,
    val kind: Int
) {

    /** This listener as a Slider's touch listener (kind 0). */
    val forSlider = object : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) = this@SliderListener.onStartTrackingTouch(slider)
        override fun onStopTrackingTouch(slider: Slider) = this@SliderListener.onStopTrackingTouch(slider)
    }

    /** This listener as a RangeSlider's touch listener (the other kinds). */
    val forRangeSlider = object : RangeSlider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: RangeSlider) = this@SliderListener.onStartTrackingTouch(slider)
        override fun onStopTrackingTouch(slider: RangeSlider) = this@SliderListener.onStopTrackingTouch(slider)
    }

    /**
     * The cast is the only action, so passing the wrong slider type for kind fails here with a
     * ClassCastException.
     */
    fun onStartTrackingTouch(slider: Any) {
        when (kind) {
            0 -> { slider as Slider; Unit }
            1 -> { slider as RangeSlider; Unit }
            else -> { slider as RangeSlider; Unit }
        }
    }

    fun onStopTrackingTouch(slider: Any) {
        when (kind) {
            0 -> {
                val temperatureSlider = slider as Slider
                // toInt truncates the float thumb value, so 42.7 is stored as 42.
                val value = temperatureSlider.value.toInt()
                val context = (viewModel as AlarmViewModel).repository.dataSource.context as Context
                // saved is false only when getting, editing or putting throws. apply() writes to
                // disk asynchronously and reports no failure.
                val saved = try {
                    val editor = context.getSharedPreferences("BatteryAlarmPref", Context.MODE_PRIVATE).edit()
                    editor.putInt("tempMax", value)
                    editor.apply()
                    true
                } catch (e: Exception) {
                    false
                }
                if (saved) {
                    (holder as FragmentAlarmBinding).temperatureText.text = value.toString()
                } else {
                    val alarmFragment = fragment as AlarmSettingsFragment
                    Toast.makeText(alarmFragment.requireContext(), alarmFragment.getString(R.string.temp_max_error), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val levelSlider = slider as RangeSlider
                // values[0] is the lower thumb and values[1] the upper one, so thumbs at 20.0 and
                // 80.0 store levelMin 20 and levelMax 80.
                val min = levelSlider.values[0].toInt()
                val max = levelSlider.values[1].toInt()
                val context = (viewModel as AlarmViewModel).repository.dataSource.context as Context
                val saved = try {
                    val editor = context.getSharedPreferences("BatteryAlarmPref", Context.MODE_PRIVATE).edit()
                    editor.putInt("levelMin", min)
                    editor.putInt("levelMax", max)
                    editor.apply()
                    true
                } catch (e: Exception) {
                    false
                }
                if (saved) {
                    val binding = holder as FragmentAlarmBinding
                    binding.levelRangeStartText.text = min.toString()
                    binding.levelRangeEndText.text = max.toString()
                } else {
                    val alarmFragment = fragment as AlarmSettingsFragment
                    Toast.makeText(alarmFragment.requireContext(), alarmFragment.getString(R.string.temp_max_error), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val hourSlider = slider as RangeSlider
                val min = hourSlider.values[0].toInt()
                val max = hourSlider.values[1].toInt()

                val timeFilter = viewModel as TimeFilterBinding
                // %02d pads to two digits, so hour 7 shows as "07:00".
                timeFilter.maxHourText.text = String.format("%02d", max) + ":00"
                timeFilter.minHourText.text = String.format("%02d", min) + ":00"

                val historyFragment = holder as BatteryHistoryFragment
                // When no day fragment exists, the chart update is skipped and only the lists are
                // filtered.
                historyFragment.dayFragment?.let { updateChartData(it, min, max) }

                val fragments = (fragment as HistoryPagerAdapter).fragments

                // Update charging history list
                val chargingFragment = fragments[0] as BatteryMonitorFragment
                val adapter = chargingFragment.adapter
                if (adapter != null) {
                    // Each entry's start time is read as an hour of day in the device's default
                    // time zone. The range is inclusive, so min 8 and max 8 keep entries from
                    // 08:00 to 08:59.
                    val filtered = chargingFragment.batteryItems.filter {
                        val hour = Calendar.getInstance(TimeZone.getDefault()).apply {
                            timeInMillis = (it as HistoryEntry).startTime
                        }.get(Calendar.HOUR_OF_DAY)
                        hour in min..max
                    }
                    adapter.items.clear()
                    // The adapter receives the matches in the reverse of batteryItems order.
                    adapter.items.addAll(filtered.asReversed())
                    adapter.notifyDataSetChanged()
                    // The root is shown first and hidden again when nothing matched, so an empty
                    // range hides the list and a later match shows it again.
                    chargingFragment.binding?.let {
                        it.root.visibility = View.VISIBLE
                        if (filtered.isEmpty()) {
                            it.root.visibility = View.GONE
                        }
                    }
                }

                // Update full history list
                val fullHistoryFragment = fragments[1] as FullHistoryFragment
                // The filter reads historyList rather than filteredList, so widening the range
                // brings entries back. Clearing first stops earlier results from piling up.
                fullHistoryFragment.filteredList.clear()
                val filtered = fullHistoryFragment.historyList.filter {
                    val hour = Calendar.getInstance(TimeZone.getDefault()).apply {
                        timeInMillis = it.timestamp
                    }.get(Calendar.HOUR_OF_DAY)
                    hour in min..max
                }
                fullHistoryFragment.filteredList.addAll(filtered)

                // filteredList is refilled even without a view, and the adapter is only handed the
                // items while a binding exists.
                if (fullHistoryFragment.binding != null) {
                    fullHistoryFragment.rvAdapter.setItems(fullHistoryFragment.filteredList)
                }
            }
        }
    }

    /**
     * Applies the same inclusive local-hour filter to the chart's entries. When the chart view
     * exists, it clears the chart and redraws it with setupChart using the range bounds.
     */
    private fun updateChartData(chartFragment: DayHistoryFragment, min: Int, max: Int) {
        val filteredList = chartFragment.filteredList
        filteredList.clear()
        val filtered = chartFragment.entries.filter {
            val hour = Calendar.getInstance(TimeZone.getDefault()).apply {
                timeInMillis = it.timestamp
            }.get(Calendar.HOUR_OF_DAY)
            hour in min..max
        }
        filteredList.addAll(filtered)

        chartFragment.binding?.let { binding ->
            val chart = binding.primary
            chart.clear()
            chartFragment.setupChart(chart, filteredList, min, max)
        }
    }
}
