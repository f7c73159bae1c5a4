package app.layout;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import anchor.AnchoredOverlay;

import overlay.OverlayDrawable;

import overlayhost.OverlayHost;

import tracking.WindowTracker;

/** Layout change listener whose behaviour is selected by {@code kind}. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                ((BottomAppBar.Behavior) target).getClass();
                // Kind 0 always throws after the cast, so it must not be attached as a listener.
                throw null;
            case 1: {
                AnchoredOverlay anchored = (OverlayHost) target;
                View anchorView = anchored.anchor;
                // 0 is View.VISIBLE; hidden or gone anchors leave the overlay untouched.
                if (anchorView.getVisibility() != 0) {
                    return;
                }
                OverlayDrawable overlay = anchored.overlay;
                if (overlay == null) {
                    return;
                }
                // Bounds follow the anchor's drawing rectangle on every layout pass so the overlay
                // tracks resizes.
                Rect rect = new Rect();
                anchorView.getDrawingRect(rect);
                overlay.setBounds(rect);
                overlay.attachTo(anchorView, null);
                return;
            }
            default: {
                WindowTracker tracker = (WindowTracker) target;
                tracker.getClass();
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Only the screen x is kept; the y from the same call is dropped.
                tracker.locationX = location[0];
                // Fills the tracker's frame in place rather than allocating a new rectangle.
                view.getWindowVisibleDisplayFrame(tracker.visibleFrame);
            }
        }
    }
}
