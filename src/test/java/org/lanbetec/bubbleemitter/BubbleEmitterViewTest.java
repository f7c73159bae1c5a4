/*
 * Draws a BubbleEmitterView into real bitmaps, which NATIVE graphics mode allows, to check where a
 * bubble of size 20 starts and how far it rises. It also checks that the bubble is removed once it
 * has faded. A second test checks that a view too narrow for the side margins centres its bubble.
 */
package org.lanbetec.bubbleemitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleEmitterViewTest {

    @Test
    public void aBubbleIsDrawnRisesAndIsRemovedOnceItHasFaded() {
        BubbleEmitterView view = new BubbleEmitterView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        Bubble bubble = new Bubble(UUID.randomUUID(), 20f);
        view.bubbles.add(bubble);
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(bitmap));
        assertTrue(bubble.started);
        // x keeps two sizes clear of each side: 40 = 2 × 20, and 360 = 400 − 40.
        assertTrue(bubble.x >= 40 && bubble.x < 360);
        // Not yet placed in height, the bubble's lower half shows at the top edge.
        assertNotEquals(0, bitmap.getPixel((int) bubble.x, 5));

        ShadowLooper.idleMainLooper();
        // Rose from the bottom to ten radii above the middle, then faded out.
        assertEquals(100f, bubble.y, 0.01f);
        assertFalse(bubble.visible);
        view.draw(new Canvas(bitmap));
        // Removal is checked only after another draw that follows the fade.
        assertEquals(0, view.bubbles.size());
    }

    @Test
    public void aViewNarrowerThanTwoBubblesDrawsItsBubbleInTheMiddle() {
        BubbleEmitterView view = new BubbleEmitterView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 60, 600);
        Bubble bubble = new Bubble(UUID.randomUUID(), 20f);
        view.bubbles.add(bubble);

        view.draw(new Canvas(Bitmap.createBitmap(60, 600, Bitmap.Config.ARGB_8888)));
        // At 60 wide, less than the 40 margin on both sides needs, x falls back to the middle: 60
        // / 2 = 30.
        assertEquals(30f, bubble.x, 0f);
    }
}
