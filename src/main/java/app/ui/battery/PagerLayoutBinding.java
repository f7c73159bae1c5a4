/*
 * Holds the views of the days-pager screen in final fields set once. PagerFragment builds it in
 * onCreateView and hands it to the card scroll holder, the click handler and the list update
 * handler.
 */
package app.ui.battery;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

/** The views of pager_layout: the days pager and the card over it. */
public final class PagerLayoutBinding {
    public final CoordinatorLayout root;
    public final ConstraintLayout card;
    public final ViewPager2 viewPager;
    public final View showCard;

    public PagerLayoutBinding(CoordinatorLayout root, ConstraintLayout card, ViewPager2 viewPager, View showCard) {
        this.root = root;
        this.card = card;
        this.viewPager = viewPager;
        this.showCard = showCard;
    }
}
