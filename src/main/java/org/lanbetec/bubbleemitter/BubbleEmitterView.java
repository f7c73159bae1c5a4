/*
 * Draws rising, fading bubbles on a custom view. Each onDraw drops bubbles whose visible flag is
 * cleared, gives new bubbles a random horizontal position, and paints each as an outlined disc
 * with a small highlight. On a bubble's first draw it starts animators that move the bubble up,
 * grow it and fade it out; the listeners receive the view and the bubble's id. The three Paint
 * objects are shared, so their alpha is reset for every bubble.
 */
package org.lanbetec.bubbleemitter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daldero.batterysense.R;
import java.util.ArrayList;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class BubbleEmitterView extends View {
    public final Paint fillPaint;
    public final Paint highlightPaint;
    public final Paint strokePaint;
    public final Handler handler;
    public final boolean repeat;

    public long emissionDelay;
    public ArrayList bubbles;

    public static final int DEFAULT_ALPHA = 0;

    public BubbleEmitterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.handler = new Handler();
        this.bubbles = new ArrayList();
        // The list is still empty here, so the delay starts at 0 until setEmissionDelay is called.
        this.emissionDelay = this.bubbles.size() * 10L;
        this.repeat = true;
        Intrinsics.checkNotNullParameter(context, "context");

        // Stroke Paint initialization
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getColor(R.color.ghostWhite));
        strokePaint.setStrokeWidth(2.0F);
        strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint = strokePaint;


        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(context.getColor(R.color.whiteSmoke));
        fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint = fillPaint;

        // Highlight Paint initialization
        Paint highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(context.getColor(android.R.color.white));
        highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint = highlightPaint;
    }

    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Filter visible bubbles
        ArrayList visibleBubbles = new ArrayList();
        for (Object item : this.bubbles) {
            if (((Bubble) item).visible) {
                visibleBubbles.add(item);
            }
        }
        // Replaces the list with a new one that holds only visible bubbles, so bubbles hidden
        // since the last frame are not drawn.
        this.bubbles = (ArrayList) CollectionsKt.toMutableList(visibleBubbles);

        for (Object item : this.bubbles) {
            Bubble bubble = (Bubble) item;
            int diameter = (int) (bubble.radius * 2);

            // Pick a random x-coordinate the first time the bubble is drawn
            if (bubble.x == -1.0f) {
                Random.Default random = Random.Default;
                int maxX = getWidth() - diameter;
                random.getClass();
                // A view too narrow for the random range centres the bubble.
                bubble.x = maxX > diameter ? random.nextInt(diameter, maxX) : getWidth() / 2.0F;
            }


            // Set alpha values for Paint instances
            int alpha = bubble.alpha;
            // The paints are shared by all bubbles, so alpha has to be set before each bubble's
            // circles are drawn.
            this.strokePaint.setAlpha(alpha);
            this.fillPaint.setAlpha(alpha);
            this.highlightPaint.setAlpha(alpha);

            // Draw circles
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, this.strokePaint);
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, this.fillPaint);
            // The highlight sits up and to the right of centre by radius / 2.5, at a quarter of
            // the radius; radius 20 gives an offset of 8 and a 5-pixel dot.
            canvas.drawCircle(bubble.x + (bubble.radius / 2.5F), bubble.y - (bubble.radius / 2.5F), bubble.radius / 4, this.highlightPaint);

            // started ensures the animators start only on each bubble's first draw, since onDraw
            // runs on every frame.
            if (!bubble.started) {
                bubble.started = true;

                // Initialize traveling animation
                UUID bubbleId = bubble.id;
                // Travels from the bottom edge to 10 radii above mid-height. The duration is the
                // truncated radius times 100, plus 2000 ms, so radius 20 travels for 4000 ms.
                ValueAnimator travelingAnimator = ValueAnimator.ofFloat(this.getHeight(), this.getHeight() / 2.0F - (10 * bubble.radius));
                travelingAnimator.addUpdateListener(new BubbleUpdateListener(this, bubbleId, 2));
                travelingAnimator.setDuration((long) bubble.radius * 100L + 2000L);
                travelingAnimator.setInterpolator(new LinearInterpolator());
                travelingAnimator.start();

                // Grow the bubble before it fades if repeat is enabled
                if (this.repeat) {
                    // Doubles the radius over 300 ms, starting at the same delay as the fade;
                    // radius 20 grows to 40 from 3000 ms on.
                    ValueAnimator repeatAnimator = ValueAnimator.ofFloat(bubble.radius, bubble.radius * 2.0F);
                    repeatAnimator.addUpdateListener(new BubbleUpdateListener(this, bubbleId, 0));
                    repeatAnimator.setDuration(300L);
                    repeatAnimator.setStartDelay((long) bubble.radius * 100L + 1000L);
                    repeatAnimator.setInterpolator(new LinearInterpolator());
                    repeatAnimator.start();
                }

                // Start alpha animator
                ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
                alphaAnimator.addUpdateListener(new BubbleUpdateListener(this, bubbleId, 1));
                alphaAnimator.addListener(new BubbleEndListener(this, bubbleId));
                alphaAnimator.setDuration(200L);
                alphaAnimator.setStartDelay((long) bubble.radius * 100L + 1000L);
                alphaAnimator.setInterpolator(new LinearInterpolator());
                alphaAnimator.start();
            }
        }
    }

    public final void setEmissionDelay(long emissionDelay) {
        this.emissionDelay = emissionDelay;
    }
}
