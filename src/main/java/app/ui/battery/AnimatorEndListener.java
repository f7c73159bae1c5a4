package app.ui.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** At the end of a height animation: a view collapsed to 0 is hidden, otherwise it keeps the target height. */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final int targetHeight;

    public AnimatorEndListener(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Zero means a collapse: the view leaves the layout instead of keeping a zero-height slot.
        if (targetHeight == 0) {
            view.setVisibility(View.GONE);
        } else {
            // Writes the end height back so the view keeps it once the animation is over.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = targetHeight;
            view.setLayoutParams(params);
        }
    }
}
