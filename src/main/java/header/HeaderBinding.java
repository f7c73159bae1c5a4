/*
 * Looks up the six awake and deep-sleep text views of the dashboard header once, by id under the
 * given root, and keeps them in final fields. bind is the only way to make one.
 */
package header;

import android.view.View;
import android.widget.TextView;

import com.daldero.batterysense.R;

/** The dashboard's awake / deep-sleep section. */
public final class HeaderBinding {
    public final TextView awakePercentText;
    public final TextView deepSleepPercentText;
    public final TextView awakeTimeText;
    public final TextView deepSleepTimeText;
    public final TextView awakeRateText;
    public final TextView deepSleepRateText;

    private HeaderBinding(View root) {
        // findViewById returns null for an id that isn't under root, so any of these fields may be
        // null if the layout lacks that view.
        awakePercentText = root.findViewById(R.id.awake_percent);
        deepSleepPercentText = root.findViewById(R.id.deep_sleep_percent);
        awakeTimeText = root.findViewById(R.id.awake_time);
        deepSleepTimeText = root.findViewById(R.id.deep_sleep_time);
        awakeRateText = root.findViewById(R.id.awake_rate);
        deepSleepRateText = root.findViewById(R.id.deep_sleep_rate);
    }

    public static HeaderBinding bind(View root) {
        return new HeaderBinding(root);
    }
}
