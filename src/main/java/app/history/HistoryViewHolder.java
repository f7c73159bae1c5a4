package app.history;

import intrinsics.ArgChecks;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import binding.HistoryBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Arrays;
import java.util.Locale;

import platform.AndroidUtils;

import recycler.ViewHolderBase;

/** View holder for one history card. */
public final class HistoryViewHolder extends ViewHolderBase {
    public final HistoryBinding binding;
    public final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // id always holds the view being looked up, so the error below names the first missing
        // one.
        int id = 2131296558;
        View progressContainer = AndroidUtils.findOptionalView(view, id);
        if (progressContainer != null) {
            id = 2131296704;
            LinearProgressIndicator primary = (LinearProgressIndicator) AndroidUtils.findOptionalView(view, id);
            if (primary != null) {
                id = 2131296705;
                LinearProgressIndicator secondary = (LinearProgressIndicator) AndroidUtils.findOptionalView(view, id);
                if (secondary != null) {
                    id = 2131296730;
                    RelativeLayout subProgress = (RelativeLayout) AndroidUtils.findOptionalView(view, id);
                    if (subProgress != null) {
                        id = 2131296888;
                        TextView barPrimary = (TextView) AndroidUtils.findOptionalView(view, id);
                        if (barPrimary != null) {
                            id = 2131296901;
                            TextView barSecondary = (TextView) AndroidUtils.findOptionalView(view, id);
                            if (barSecondary != null) {
                                id = 2131296902;
                                TextView end = (TextView) AndroidUtils.findOptionalView(view, id);
                                if (end != null) {
                                    id = 2131296906;
                                    TextView date = (TextView) AndroidUtils.findOptionalView(view, id);
                                    if (date != null) {
                                        id = 2131296907;
                                        TextView duration = (TextView) AndroidUtils.findOptionalView(view, id);
                                        if (duration != null) {
                                            id = 2131296911;
                                            TextView percentage = (TextView) AndroidUtils.findOptionalView(view, id);
                                            if (percentage != null) {
                                                id = 2131296936;
                                                // This view and the one checked at 516 are required
                                                // to exist but are not stored in the binding.
                                                if ((TextView) AndroidUtils.findOptionalView(view, id) != null) {
                                                    id = 2131296938;
                                                    TextView start = (TextView) AndroidUtils.findOptionalView(view, id);
                                                    if (start != null) {
                                                        id = 2131296941;
                                                        if ((TextView) AndroidUtils.findOptionalView(view, id) != null) {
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
        ArgChecks.checkNotNullExpressionValue(s, "toString(...)");
        return s;
    }
}
