package org.lanbetec.bubbleemitter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.UUID;

/** Once a bubble has faded, marks it gone so that the next draw drops it. */
public final class BubbleEndListener extends AnimatorListenerAdapter {
    private final BubbleEmitterView view;
    private final UUID id;

    public BubbleEndListener(BubbleEmitterView view, UUID id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Bubbles are matched by id, not by position. The bubble is only hidden here and stays in
        // the list.
        for (Object item : view.bubbles) {
            Bubble bubble = (Bubble) item;
            if (bubble.id.equals(id)) {
                bubble.visible = false;
            }
        }
        // Redraws at once, so the hidden bubble disappears without waiting for another draw.
        view.invalidate();
    }
}
