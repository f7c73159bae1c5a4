/*
 * Copies each animation frame's value into the matching bubble of the emitter view's list, found
 * by id.
 */
package org.lanbetec.bubbleemitter;

import android.animation.ValueAnimator;

import java.util.UUID;

/** Applies an animator's value to one bubble: kind 0 its radius, 1 its alpha, 2 its height (and redraws). */
public final class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BubbleEmitterView view;
    private final UUID id;
    private final int kind;

    public BubbleUpdateListener(BubbleEmitterView view, UUID id, int kind) {
        this.view = view;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Scans the whole list; if no bubble has the id, the frame is dropped.
        for (Object item : view.bubbles) {
            Bubble bubble = (Bubble) item;
            if (!bubble.id.equals(id)) {
                continue;
            }
            if (kind == 0) {
                // getAnimatedValue must be a Float for kinds 0 and 2 and an Integer for kind 1, or
                // the cast throws.
                bubble.radius = (Float) animator.getAnimatedValue();
            } else if (kind == 1) {
                bubble.alpha = (Integer) animator.getAnimatedValue();
            } else {
                // Only the height update redraws. Radius and alpha changes show when something
                // next invalidates the view.
                bubble.y = (Float) animator.getAnimatedValue();
                view.invalidate();
            }
        }
    }
}
