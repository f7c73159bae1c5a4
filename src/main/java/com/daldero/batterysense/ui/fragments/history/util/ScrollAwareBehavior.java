/*
 * Collapses and re-expands a pager fragment's card as its content scrolls, on top of the base
 * class's hide-on-scroll handling of the bottom view. Each nested scroll first goes to the base
 * behavior. A positive consumed vertical scroll then shrinks the card's height to zero, and a
 * negative one grows it back to 275 dp, each through a 200 ms linear ValueAnimator. The fragment's
 * cardHidden flag is the shared state that decides which direction may run. bindingHolder has to
 * be assigned from outside; while it is null, only the base behavior acts.
 */
package com.daldero.batterysense.ui.fragments.history.util;

import app.ui.battery.AnimatorEndListener;
import app.ui.battery.HeightUpdateListener;
import app.ui.battery.PagerFragment;
import app.ui.battery.PagerLayoutBinding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class ScrollAwareBehavior<V extends View> extends HideBottomViewOnScrollBehavior<V> {
    /**
     * Null until another component sets it. It gives access to both the fragment, for its
     * cardHidden flag, and the binding that holds the card view.
     */
    public CardScrollHolder bindingHolder;

    public ScrollAwareBehavior(Context context, AttributeSet attrs) {
        // super runs before the checks, so a null attrs fails only after the base behavior has
        // read whatever it needs.
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               V child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               int[] consumed) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
        // Called first so the bottom view hides or shows whatever happens to the card below.
        super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type,
                consumed
        );

        // Positive dyConsumed means the content scrolled toward its end. The cardHidden flag keeps
        // repeated scroll events from restarting the animation.
        if (dyConsumed > 0) {
            CardScrollHolder bindingHolder = this.bindingHolder;
            if (bindingHolder != null) {
                PagerFragment pagerFragment = bindingHolder.fragment;
                // The flag is set before the animation starts, so further scroll events in the
                // same direction do nothing until the scroll direction reverses.
                if (!pagerFragment.cardHidden) {
                    pagerFragment.cardHidden = true;

                    PagerLayoutBinding binding = bindingHolder.binding;
                    final View cardLayout = binding.card;

                    // Starts from the card's current laid-out height, so a partly expanded card
                    // shrinks from where it is.
                    final ValueAnimator valueAnimator =
                            ValueAnimator.ofInt(
                                    cardLayout.getHeight(),
                                    0
                            );

                    valueAnimator.setDuration(200L);
                    valueAnimator.setInterpolator(new LinearInterpolator());

                    valueAnimator.addUpdateListener(
                            new HeightUpdateListener(0,
                                    cardLayout
                            )
                    );

                    valueAnimator.addListener(
                            new AnimatorEndListener(cardLayout,0)
                    );

                    // The card is made visible before the animation so the change in height is
                    // drawn.
                    cardLayout.setVisibility(View.VISIBLE);
                    valueAnimator.start();
                }
            }

        } else if (dyConsumed < 0){
            CardScrollHolder bindingHolder = this.bindingHolder;
            if (bindingHolder != null) {
                PagerFragment pagerFragment = bindingHolder.fragment;
                if (pagerFragment.cardHidden) {
                    pagerFragment.cardHidden = false;

                    PagerLayoutBinding binding = bindingHolder.binding;
                    final View cardLayout = binding.card;

                    // Converts 275 dp to pixels. For example, at density 2.75 this gives 756.25,
                    // which the (int) cast below turns into 756.
                    final float fullHeight = 275 *
                            pagerFragment.requireContext()
                            .getResources()
                            .getDisplayMetrics().density;

                    // Expansion always starts from 0, whatever height the card has at that moment.
                    final ValueAnimator valueAnimator =
                            ValueAnimator.ofInt(
                                    0,
                                    (int)fullHeight
                            );

                    valueAnimator.setDuration(200L);
                    valueAnimator.setInterpolator(new LinearInterpolator());

                    valueAnimator.addUpdateListener(
                            new HeightUpdateListener(0, cardLayout)
                    );

                    // The end listener gets the full target height here, whereas the collapse
                    // passes 0.
                    valueAnimator.addListener(
                            new AnimatorEndListener(cardLayout,(int)fullHeight)
                    );

                    cardLayout.setVisibility(View.VISIBLE);
                    valueAnimator.start();
                }
            }
        }
    }
}
