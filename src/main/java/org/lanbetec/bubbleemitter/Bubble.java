package org.lanbetec.bubbleemitter;

import java.util.UUID;

/** One bubble of a {@link BubbleEmitterView}: x and y stay -1 until it is first placed. */
public final class Bubble {
    public final UUID id;
    public float radius;
    /**
     * -1 marks a bubble that has not been placed yet. alpha runs from 0 to 255 and starts fully
     * opaque.
     */
    public float x = -1.0f;
    public float y = -1.0f;
    public int alpha = 255;
    public boolean visible = true;
    public boolean started;

    public Bubble(UUID id, float radius) {
        this.id = id;
        this.radius = radius;
    }
}
