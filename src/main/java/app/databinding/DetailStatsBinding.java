/*
 * Holds the nine views of the detail rows that the caller passes in: six text labels for the
 * values and three whole-row views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

/** The detail rows of activity_detail_history: levels, rate, duration, average rate and capacity. */
public final class DetailStatsBinding {
    public final TextView startLevelLabel;
    public final TextView endLevelLabel;
    public final TextView rateLabel;
    public final TextView durationLabel;
    public final TextView averageRate;
    public final TextView capacityLabel;
    /**
     * The three rows are typed as plain View, so through these fields code can change only things
     * such as visibility, not text.
     */
    public final View rateRow;
    public final View capacityRow;
    public final View durationRow;

    public DetailStatsBinding(TextView startLevelLabel, TextView endLevelLabel, TextView rateLabel, TextView durationLabel,
            TextView averageRate, TextView capacityLabel, View rateRow, View capacityRow, View durationRow) {
        this.startLevelLabel = startLevelLabel;
        this.endLevelLabel = endLevelLabel;
        this.rateLabel = rateLabel;
        this.durationLabel = durationLabel;
        this.averageRate = averageRate;
        this.capacityLabel = capacityLabel;
        this.rateRow = rateRow;
        this.capacityRow = capacityRow;
        this.durationRow = durationRow;
    }
}
