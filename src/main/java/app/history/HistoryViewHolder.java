package app.history;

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
        int id = 2131296558;
        View progressContainer = view.findViewById(id);
        if (progressContainer != null) {
            id = 2131296704;
            LinearProgressIndicator primary = (LinearProgressIndicator) view.findViewById(id);
            if (primary != null) {
                id = 2131296705;
                LinearProgressIndicator secondary = (LinearProgressIndicator) view.findViewById(id);
                if (secondary != null) {
                    id = 2131296730;
                    RelativeLayout subProgress = (RelativeLayout) view.findViewById(id);
                    if (subProgress != null) {
                        id = 2131296888;
                        TextView barPrimary = (TextView) view.findViewById(id);
                        if (barPrimary != null) {
                            id = 2131296901;
                            TextView barSecondary = (TextView) view.findViewById(id);
                            if (barSecondary != null) {
                                id = 2131296902;
                                TextView end = (TextView) view.findViewById(id);
                                if (end != null) {
                                    id = 2131296906;
                                    TextView date = (TextView) view.findViewById(id);
                                    if (date != null) {
                                        id = 2131296907;
                                        TextView duration = (TextView) view.findViewById(id);
                                        if (duration != null) {
                                            id = 2131296911;
                                            TextView percentage = (TextView) view.findViewById(id);
                                            if (percentage != null) {
                                                id = 2131296936;
                                                // This view and the one checked at 516 are required
                                                // to exist but are not stored in the binding.
                                                if ((TextView) view.findViewById(id) != null) {
                                                    id = 2131296938;
                                                    TextView start = (TextView) view.findViewById(id);
                                                    if (start != null) {
                                                        id = 2131296941;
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
