/*
 * On each animation frame, copies the animator's current value into the view's layout height and
 * sets the params back, so the view lays out again.
 */
package app.ui.battery;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Sets a view's height to the animated value (kind 0, the history card). */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public HeightUpdateListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast needs an int-valued animator; a float-valued one throws ClassCastException
        // here.
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
