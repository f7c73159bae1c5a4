/*
 * Holds the six TextViews of a session's stats in final fields that are set once, so callers write
 * each start or end value straight into its row.
 */
package app.stats;

import android.widget.TextView;

/** The session stats rows of activity_detail_history: start/end percent, time and rate. */
public final class StatsBinding {
    public final TextView startPercent;
    public final TextView endPercent;
    public final TextView startTime;
    public final TextView endTime;
    public final TextView startRate;
    public final TextView endRate;

    /**
     * Arguments follow the field order, and all six share one type, so a swapped pair still
     * compiles and fills the wrong rows.
     */
    public StatsBinding(TextView startPercent, TextView endPercent, TextView startTime, TextView endTime, TextView startRate,
            TextView endRate) {
        this.startPercent = startPercent;
        this.endPercent = endPercent;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startRate = startRate;
        this.endRate = endRate;
    }
}
