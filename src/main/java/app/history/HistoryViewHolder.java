/*
 * Wraps one inflated history card and resolves its child views once, in a fixed order, into a
 * HistoryBinding. Each lookup runs only if the previous one succeeded. The first id that is
 * missing stops the chain, and the constructor then throws a NullPointerException naming that id's
 * resource. formatRate is the shared formatter the adapter uses for both the charging and the
 * usage rate.
 */
package app.history;

import com.daldero.batterysense.R;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Arrays;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

/** View holder for one history card. */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned once, at the end of a fully successful lookup chain; the holder is never built with
     * a partial binding.
     */
    public final HistoryBinding binding;
    public final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The id variable always holds the last id tried, so if a lookup fails, the error below
        // names the view that was missing.
        int id = R.id.history_item_container;
        View container = view.findViewById(id);
        if (container != null) {
            id = R.id.primary_progress;
            LinearProgressIndicator primaryProgress = view.findViewById(id);
            if (primaryProgress != null) {
                id = R.id.secondary_progress;
                LinearProgressIndicator secondaryProgress = view.findViewById(id);
                if (secondaryProgress != null) {
                    id = R.id.sub_progress;
                    RelativeLayout subProgress = view.findViewById(id);
                    if (subProgress != null) {
                        id = R.id.tv_primary;
                        TextView primaryText = view.findViewById(id);
                        if (primaryText != null) {
                            id = R.id.tv_secondary;
                            TextView secondaryText = view.findViewById(id);
                            if (secondaryText != null) {
                                id = R.id.tv_end;
                                TextView endText = view.findViewById(id);
                                if (endText != null) {
                                    id = R.id.tv_history_date;
                                    TextView dateText = view.findViewById(id);
                                    if (dateText != null) {
                                        id = R.id.tv_duration;
                                        TextView durationText = view.findViewById(id);
                                        if (durationText != null) {
                                            id = R.id.tv_change;
                                            TextView changeText = view.findViewById(id);
                                            if (changeText != null) {
                                                id = R.id.tv_rate_label;
                                                // This view and the time label below are required
                                                // to exist but are not stored in the binding.
                                                if (view.findViewById(id) != null) {
                                                    id = R.id.tv_start;
                                                    TextView startText = view.findViewById(id);
                                                    if (startText != null) {
                                                        id = R.id.tv_time_label;
                                                        if (view.findViewById(id) != null) {
                                                            // The root of the item layout must itself be a
                                                            // MaterialCardView, or this cast throws a
                                                            // ClassCastException.
                                                            MaterialCardView card = (MaterialCardView) view;
                                                            HistoryBinding historyBinding = new HistoryBinding();
                                                            historyBinding.container = container;
                                                            historyBinding.primaryProgress = primaryProgress;
                                                            historyBinding.secondaryProgress = secondaryProgress;
                                                            historyBinding.primaryText = primaryText;
                                                            historyBinding.secondaryText = secondaryText;
                                                            historyBinding.endText = endText;
                                                            historyBinding.dateText = dateText;
                                                            historyBinding.durationText = durationText;
                                                            historyBinding.changeText = changeText;
                                                            historyBinding.startText = startText;
                                                            binding = historyBinding;
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the resource name of id is used to build the
        // exception message.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Formats the rate with one decimal in the default locale and appends "%/h". For example, 1.5
     * gives "1.5%/h", or "1,5%/h" in a locale that uses a decimal comma.
     */
    public static String formatRate(double rate) {
        String text = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rate)}, 1)) + "%/h";
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }
}
