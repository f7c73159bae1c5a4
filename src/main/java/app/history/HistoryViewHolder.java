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
    public final HistoryBinding binding;
    public final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // id always holds the view being looked up, so the error below names the first missing
        // one.
        int id = R.id.history_item_container;
        View progressContainer = view.findViewById(id);
        if (progressContainer != null) {
            id = R.id.primary_progress;
            LinearProgressIndicator primary = (LinearProgressIndicator) view.findViewById(id);
            if (primary != null) {
                id = R.id.secondary_progress;
                LinearProgressIndicator secondary = (LinearProgressIndicator) view.findViewById(id);
                if (secondary != null) {
                    id = R.id.sub_progress;
                    RelativeLayout subProgress = (RelativeLayout) view.findViewById(id);
                    if (subProgress != null) {
                        id = R.id.tv_primary;
                        TextView barPrimary = (TextView) view.findViewById(id);
                        if (barPrimary != null) {
                            id = R.id.tv_secondary;
                            TextView barSecondary = (TextView) view.findViewById(id);
                            if (barSecondary != null) {
                                id = R.id.tv_end;
                                TextView end = (TextView) view.findViewById(id);
                                if (end != null) {
                                    id = R.id.tv_history_date;
                                    TextView date = (TextView) view.findViewById(id);
                                    if (date != null) {
                                        id = R.id.tv_duration;
                                        TextView duration = (TextView) view.findViewById(id);
                                        if (duration != null) {
                                            id = R.id.tv_change;
                                            TextView percentage = (TextView) view.findViewById(id);
                                            if (percentage != null) {
                                                id = R.id.tv_rate_label;
                                                // This view and the one checked at 516 are required
                                                // to exist but are not stored in the binding.
                                                if ((TextView) view.findViewById(id) != null) {
                                                    id = R.id.tv_start;
                                                    TextView start = (TextView) view.findViewById(id);
                                                    if (start != null) {
                                                        id = R.id.tv_time_label;
                                                        if ((TextView) view.findViewById(id) != null) {
                                                            // The root view itself must be a card; another root
                                                            // type fails with a class cast error.
                                                            MaterialCardView card = (MaterialCardView) view;
                                                            HistoryBinding historyBinding = new HistoryBinding();
                                                            historyBinding.container = progressContainer;
                                                            historyBinding.primaryProgress = primary;
                                                            historyBinding.secondaryProgress = secondary;
                                                            historyBinding.primaryText = barPrimary;
                                                            historyBinding.secondaryText = barSecondary;
                                                            historyBinding.endText = end;
                                                            historyBinding.dateText = date;
                                                            historyBinding.durationText = duration;
                                                            historyBinding.changeText = percentage;
                                                            historyBinding.startText = start;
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
        // Reached only when a lookup returned null; the exception names that resource.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static String formatRate(double rate) {
        // One decimal in the default locale plus a per-hour suffix, e.g. 2.345 gives "2.3%/h",
        // with a comma decimal in some locales.
        String s = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rate)}, 1)) + "%/h";
        Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
        return s;
    }
}
