package app.ui.battery;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.e0_2;

import at.blogc.android.views.ExpandableTextView;

import com.daldero.batterysense.ui.activity.about.AboutActivity;
import com.daldero.batterysense.ui.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.history.HistoryAdapter;
import history.HistoryEntry;

import compat.CompatDialog;

import databinding.PagerLayoutBinding;

import animators.HeightUpdateListener;
import animators.AnimatorEndListener;

import expandable.ExpandUpdateListener;
import expandable.ExpandAnimListener;

import errors.IteratorUtils;

/**
 * The action value chooses the click behaviour; target and source must have the types that branch
 * casts to.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object source;

    public ClickHandler(Object target, int action, Object source) {
        this.action = action;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        Object source = this.source;
        Object target = this.target;
        switch (this.action) {
            case 0:
                PagerFragment fragment = (PagerFragment) target;
                fragment.cardHidden = false;
                ConstraintLayout cardBlock = (ConstraintLayout) ((PagerLayoutBinding) source).card;

                // 275 dp converted to pixels, e.g. 550 px at density 2.0.
                int targetHeight = (int) (275.0f * fragment.requireContext().getResources().getDisplayMetrics().density);
                ValueAnimator heightAnimation = ValueAnimator.ofInt(0, targetHeight);
                heightAnimation.setDuration(200L);
                heightAnimation.setInterpolator(new LinearInterpolator());

                heightAnimation.addUpdateListener(new HeightUpdateListener(0, cardBlock));
                heightAnimation.addListener(new AnimatorEndListener(cardBlock, targetHeight));

                // The card is made visible before the animation grows it from zero height.
                cardBlock.setVisibility(View.VISIBLE);
                heightAnimation.start();
                break;
            case 1:
                ((CompatDialog) target).dismiss();
                ((SharedPreferences) source).edit().putBoolean("qs_first_launch", false).apply();
                break;
            case 2:
                ((HistoryAdapter) target).onClickListener.invoke((HistoryEntry) source);
                break;
            case 3:
                int i = AboutActivity.initToken;
                e0_2 aboutBinding = (e0_2) target;
                ExpandableTextView aboutView = (ExpandableTextView) aboutBinding.p;

                boolean isCollapsed = aboutView.u;
                ArrayList callbacks = aboutView.o;

                View button = (ImageButton) aboutBinding.o;
                AboutActivity context = (AboutActivity) source;

                if (isCollapsed) {
                    aboutView.setText(context.getString(2131886464));
                    aboutView.setTypeface(null, Typeface.BOLD);
                    button.startAnimation(AnimationUtils.loadAnimation(context, 2130771993));

                    boolean shouldExpand = aboutView.u;
                    // Only animates when not already animating and the stored duration is non
                    // negative.
                    if (shouldExpand && !aboutView.t && aboutView.r >= 0) {
                        Iterator iterator = callbacks.iterator();
                        // Any registered callback makes this throw, so the list must stay empty
                        // for the animation to run.
                        if (iterator.hasNext()) {
                            throw IteratorUtils.errorFromNext(iterator);
                        }

                        aboutView.t = true;
                        ValueAnimator smallAnimation = ValueAnimator.ofInt(aboutView.getMeasuredHeight(), aboutView.v);
                        smallAnimation.addUpdateListener(new ExpandUpdateListener(aboutView, 1));
                        smallAnimation.addListener(new ExpandAnimListener(aboutView, 1));
                        smallAnimation.setInterpolator(aboutView.q);
                        smallAnimation.setDuration(aboutView.s).start();
                    }
                } else {
                    aboutView.setText(context.getString(2131886113));
                    aboutView.setTypeface(null, Typeface.NORMAL);
                    button.startAnimation(AnimationUtils.loadAnimation(context, 2130771992));

                    if (!aboutView.u && !aboutView.t && aboutView.r >= 0) {
                        Iterator iterator = callbacks.iterator();
                        if (iterator.hasNext()) {
                            throw IteratorUtils.errorFromNext(iterator);
                        }

                        // Measures at the current collapsed width with unbounded height to record
                        // the collapsed height before lifting the line limit.
                        aboutView.measure(
                                View.MeasureSpec.makeMeasureSpec(aboutView.getMeasuredWidth(), 1073741824),
                                View.MeasureSpec.makeMeasureSpec(0, 0)
                        );

                        aboutView.v = aboutView.getMeasuredHeight();
                        aboutView.t = true;
                        aboutView.setMaxLines(Integer.MAX_VALUE);

                        // Measures again with unlimited lines, giving the full height the
                        // animation grows to.
                        aboutView.measure(
                                View.MeasureSpec.makeMeasureSpec(aboutView.getMeasuredWidth(), 1073741824),
                                View.MeasureSpec.makeMeasureSpec(0, 0)
                        );

                        ValueAnimator bigAnimation = ValueAnimator.ofInt(aboutView.v, aboutView.getMeasuredHeight());
                        bigAnimation.addUpdateListener(new ExpandUpdateListener(aboutView, 0));
                        bigAnimation.addListener(new ExpandAnimListener(aboutView, 0));
                        bigAnimation.setInterpolator(aboutView.p);
                        bigAnimation.setDuration(aboutView.s).start();
                    }
                }
                break;
            default:
                int j = MainActivity.initToken;
                ((CompatDialog) target).dismiss();
                // Opens a vendor autostart settings screen; this throws if no such activity is
                // installed.
                ComponentName componentName = new ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                Intent intent = new Intent().setComponent(componentName);
                ((MainActivity) source).startActivity(intent);
                break;
        }
    }
}
