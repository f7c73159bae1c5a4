/*
 * Runs an endless suspend loop that adds bubbles to the dashboard's emitter and tints it with the
 * theme colour while ViewUtils.isCharging is true. Bubbles are only added while fewer than 25 are
 * present. BubbleSpawnCoroutine wraps the loop as a suspend function of a CoroutineScope so it can
 * be handed over as a coroutine block.
 */
package app.battery

import android.util.TypedValue
import app.util.ui.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.lanbetec.bubbleemitter.Bubble
import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random

/**
 * Keeps emitting bubbles on the dashboard's emitter and tints them with [primaryColor],
 * waiting a random delay between rounds.
 */
suspend fun spawnBubbles(fragment: DashboardFragment, primaryColor: TypedValue) {
    while (true) {
        if (ViewUtils.isCharging) {
            // nextInt's upper bound is exclusive, so radius is 50 to 99. A radius of 60 gives a
            // bubble size of 15f.
            val radius = Random.nextInt(50, 100)
            fragment.binding?.let { binding ->
                val emitterView = binding.mainCard.bubbleEmitter
                if (emitterView.bubbles.size < 25) {
                    val bubble = Bubble(UUID.randomUUID(), abs(radius) / 4f)
                    // The bubble is added on the view's handler after emissionDelay ms, while the
                    // redraw is requested at once.
                    emitterView.handler.postDelayed({ emitterView.bubbles.add(bubble) }, emitterView.emissionDelay)
                    emitterView.invalidate()
                }
            }
            fragment.binding?.let { binding ->
                val emitterView = binding.mainCard.bubbleEmitter
                emitterView.strokePaint.color = primaryColor.data
                emitterView.fillPaint.color = primaryColor.data
                emitterView.highlightPaint.color = primaryColor.data
            }
        }

        // Pauses 100 to 499 ms between rounds. This delay is where cancelling the coroutine ends
        // the loop.
        delay(Random.nextLong(100, 500))
    }
}

/** The launch block DashboardUpdater starts while charging. */
class BubbleSpawnCoroutine(
    val fragment: DashboardFragment,
    val primaryColor: TypedValue
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used, and the call suspends until the calling coroutine is
     * cancelled.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = spawnBubbles(fragment, primaryColor)
}
