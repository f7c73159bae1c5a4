package app.layout;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomappbar.BottomAppBar;

import com.google.android.material.navigation.NavigationBarItemView;

import com.google.android.material.badge.BadgeDrawable;

import com.google.android.material.R;

import com.google.android.material.tooltip.TooltipDrawable;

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
                NavigationBarItemView anchored = (NavigationBarItemView) target;
                View anchorView = anchored.findViewById(R.id.navigation_bar_item_icon_view);
                // Only a View.VISIBLE anchor counts; hidden or gone anchors leave the overlay untouched.
                if (anchorView.getVisibility() != View.VISIBLE) {
                    return;
                }
                BadgeDrawable overlay = anchored.getBadge();
                if (overlay == null) {
                    return;
                }
                // Bounds follow the anchor's drawing rectangle on every layout pass so the overlay
                // tracks resizes.
                Rect rect = new Rect();
                anchorView.getDrawingRect(rect);
                overlay.setBounds(rect);
                overlay.updateBadgeCoordinates(anchorView, (FrameLayout) null);
                return;
            }
            default: {
                TooltipDrawable tracker = (TooltipDrawable) target;
                tracker.getClass();
                // Keeps the tooltip's screen x and visible window frame up to date (its own layout
                // listener stays attached only once).
                tracker.setRelativeToView(view);
            }
        }
    }
}
