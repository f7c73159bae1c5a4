package app.battery

import H4.e_2
import P4.c_2
import Y4.a_2
import android.util.TypedValue
import app.util.ui.ViewUtils
import kotlinx.coroutines.delay
import java.util.UUID
import kotlin.math.abs

/**
 * Keeps emitting bubbles on the dashboard's emitter and tints them with [primaryColor],
 * waiting a random delay between rounds.
 */
suspend fun spawnBubbles(view: DashboardFragment, primaryColor: TypedValue) {
    // Never returns on its own; it stops only when the calling coroutine is cancelled at delay.
    while (true) {
        if (ViewUtils.dynamiteThreadChecked) {
            val radius = e_2.p.c(50, 100)
            view.binding?.let { binding ->
                val emitterView = binding.bubbleLayout.bubbleEmitter
                // Caps the live bubbles at 25 so the emitter list cannot grow without bound.
                if (emitterView.p.size < 25) {
                    val bubble = a_2(UUID.randomUUID(), abs(radius) / 4f)
                    emitterView.o.postDelayed(c_2(emitterView, 2, bubble), emitterView.q)
                    emitterView.invalidate()
                }
            }
            view.binding?.let { binding ->
                val emitterView = binding.bubbleLayout.bubbleEmitter
                // The tint is reapplied every round, so a theme change takes effect on the next
                // cycle.
                emitterView.s.color = primaryColor.data
                emitterView.t.color = primaryColor.data
                emitterView.u.color = primaryColor.data
            }
        }

        delay(e_2.p.e())
    }
}
