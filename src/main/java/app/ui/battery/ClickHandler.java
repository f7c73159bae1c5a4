/*
 * Click listener whose action code, fixed at construction, selects the behaviour and how target
 * and source are cast, so each creator must pass the types its action expects. The actions reveal
 * an animated card, dismiss a dialog and clear a preference, forward a history entry to an adapter
 * callback, toggle an expandable about text, or dismiss a dialog and open a fixed external
 * activity.
 */
package app.ui.battery;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.blogc.android.views.ExpandableTextView;

import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.activity.about.AboutActivity;
import com.daldero.batterysense.ui.activity.about.AboutBinding;
import com.daldero.batterysense.ui.activity.main.MainActivity;

import app.history.HistoryAdapter;
import app.history.model.HistoryEntry;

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
                ConstraintLayout cardBlock = ((PagerLayoutBinding) source).card;

                // This converts 275 dp to pixels; at density 2.0 the card animates from 0 to 550
                // px over 200 ms.
                int targetHeight = (int) (275.0f * fragment.requireContext().getResources().getDisplayMetrics().density);
                ValueAnimator heightAnimation = ValueAnimator.ofInt(0, targetHeight);
                heightAnimation.setDuration(200L);
                heightAnimation.setInterpolator(new LinearInterpolator());

                heightAnimation.addUpdateListener(new HeightUpdateListener(0, cardBlock));
                heightAnimation.addListener(new AnimatorEndListener(cardBlock, targetHeight));

                // The card is made visible before the animation starts, so its growing height
                // shows from the first frame.
                cardBlock.setVisibility(View.VISIBLE);
                heightAnimation.start();
                break;
            // Dismisses the dialog, then sets qs_first_launch to false with an asynchronous apply,
            // so later reads of that key see false.
            case 1:
                ((AlertDialog) target).dismiss();
                ((SharedPreferences) source).edit().putBoolean("qs_first_launch", false).apply();
                break;
            case 2:
                ((HistoryAdapter) target).onClickListener.invoke((HistoryEntry) source);
                break;
            case 3:
                AboutBinding aboutBinding = (AboutBinding) target;
                ExpandableTextView aboutView = aboutBinding.text;

                // The current state picks the branch: expanded text collapses back to the bold
                // read-more label with an up rotation, and collapsed text shows the full about
                // text in normal weight with a down rotation.
                boolean isExpanded = aboutView.isExpanded();

                View button = aboutBinding.toggleButton;
                AboutActivity context = (AboutActivity) source;

                if (isExpanded) {
                    aboutView.setText(context.getString(R.string.read_more));
                    aboutView.setTypeface(null, Typeface.BOLD);
                    button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_up));

                    aboutView.collapse();
                } else {
                    aboutView.setText(context.getString(R.string.about_text));
                    aboutView.setTypeface(null, Typeface.NORMAL);
                    button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_down));

                    aboutView.expand();
                }
                break;
            // Any action other than 0 to 3 dismisses the dialog and starts an activity by explicit
            // package and class name; startActivity throws ActivityNotFoundException when that
            // component is not installed.
            default:
                ((AlertDialog) target).dismiss();
                ComponentName componentName = new ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                Intent intent = new Intent().setComponent(componentName);
                ((MainActivity) source).startActivity(intent);
                break;
        }
    }
}
