/*
 * Redraws the onboarding chart about once a second while the scope is active, showing the latest
 * entry's y value as a label whenever any entries exist.
 */
package app.onboarding

import app.chart.data.ChartData
import com.daldero.batterysense.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.abs

class BatteryChartUpdater(
    val fragment: ChartFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            if (ChartData.entries.isNotEmpty()) {
                // Example: a last y of -812.7 truncates to -812 and shows as 812.
                val current = abs(ChartData.entries.last().y.toInt())
                val currentLabel = current.toString() + fragment.getString(R.string.currentLabel)
                fragment.binding?.run { currentText.text = currentLabel }
                ChartData.dataSet.notifyDataSetChanged()
                fragment.binding?.run { chart.notifyDataSetChanged() }
                fragment.binding?.run { chart.invalidate() }
            }
            delay(1000L)
        }
    }
}
