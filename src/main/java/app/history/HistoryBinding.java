/*
 * Groups a session card's views in mutable fields with no constructor. Each field is null until
 * the code that inflates the card assigns it.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/** The views of one session card (item_history). */
public final class HistoryBinding {
    public View container;
    public LinearProgressIndicator primaryProgress;
    public LinearProgressIndicator secondaryProgress;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView endText;
    public TextView dateText;
    public TextView durationText;
    public TextView changeText;
    public TextView startText;
}
