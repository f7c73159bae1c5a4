package app.history;

import com.daldero.batterysense.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.battery.BatteryStats;
import app.history.model.HistoryEntry;
import app.ui.battery.ClickHandler;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

/** Binds history entries to their cards. */
public final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    public final Function1 onClickListener;
    public final Context context;
    public final ArrayList items;

    public HistoryAdapter(Function1 onClick, Context context) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClickListener = onClick;
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(HistoryViewHolder viewHolder, int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        Object obj = items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        HistoryEntry entry = (HistoryEntry) obj;
        boolean isCharging = entry.charging;
        int startLevel = entry.startLevel;
        int endLevel = entry.endLevel;
        HistoryBinding binding = holder.binding;
        HistoryAdapter adapter = holder.adapter;
        // Charging swaps the bars: the primary shows the end level and the secondary the start,
        // the reverse of the discharge branch.
        if (isCharging) {
            Object progress = binding.primaryProgress;
            ((LinearProgressIndicator) progress).setProgress(endLevel);
            Object progress2 = binding.secondaryProgress;
            ((LinearProgressIndicator) progress2).setProgress(startLevel);
            int colorInt = adapter.context.getColor(R.color.charging_color);
            Object color = binding.primaryProgress;
            ((LinearProgressIndicator) color).setIndicatorColor(new int[]{colorInt});
            String part1 = adapter.context.getString(R.string.duration);
            Long durationMs = entry.estimatedDuration;
            // Uses the stored estimated duration, defaulting to 0 when absent, rather than the
            // start and end times.
            String part2 = part1 + " " + BatteryStats.formatDuration(durationMs != null ? durationMs.longValue() : 0L);
            adapter.bindDetails(part2, entry, binding, R.color.charging_color);
            Object percentage = binding.primaryText;
            ((TextView) percentage).setVisibility(0);
            Object percentage2 = binding.secondaryText;
            ((TextView) percentage2).setVisibility(8);
            Double rate = entry.chargingRate;
            // Without a rate the text shows " - ", so a recycled holder keeps no earlier rate.
            if (rate != null) {
                String average = adapter.context.getString(R.string.charging);
                String part3 = HistoryViewHolder.formatRate(rate);
                String avg = average + " " + part3;
                Intrinsics.checkNotNullExpressionValue(avg, "toString(...)");
                ((TextView) percentage).setText(avg);
            } else {
                ((TextView) percentage).setText(" - ");
            }
        } else {
            // abs keeps the duration positive even if the times are stored in reverse order;
            // milliseconds become seconds.
            long duration = Math.abs(entry.startTime - entry.endTime) / 1000;
            String durationStr = BatteryStats.formatDuration(duration);
            Object primary = binding.primaryProgress;
            ((LinearProgressIndicator) primary).setProgress(startLevel);
            Object secondaryProgress = binding.secondaryProgress;
            ((LinearProgressIndicator) secondaryProgress).setProgress(endLevel);
            int textColor = adapter.context.getColor(R.color.discharging);
            Object useTextColor = binding.primaryProgress;
            ((LinearProgressIndicator) useTextColor).setIndicatorColor(new int[]{textColor});
            String discharging = adapter.context.getString(R.string.duration);
            String baseText = discharging + " " + durationStr;
            adapter.bindDetails(baseText, entry, binding, R.color.discharging);
            Object text = binding.secondaryText;
            ((TextView) text).setVisibility(0);
            Object discharging2 = binding.primaryText;
            ((TextView) discharging2).setVisibility(8);
            Double rate2 = entry.dischargeRate;
            // Like the charging case, a missing rate shows " - ".
            if (rate2 != null) {
                String label = adapter.context.getString(R.string.usage);
                String value = HistoryViewHolder.formatRate(rate2);
                String withRate = label + " " + value;
                Intrinsics.checkNotNullExpressionValue(withRate, "toString(...)");
                ((TextView) text).setText(withRate);
            } else {
                ((TextView) text).setText(" - ");
            }
        }
        Object clickView = binding.container;
        ((View) clickView).setOnClickListener(new ClickHandler(adapter, 2, entry));
    }

    @Override
    public final HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Not attached to the parent; the recycler adds the view itself.
        View inflated = inflater.inflate(R.layout.item_history, parent, false);
        Intrinsics.checkNotNull(inflated);
        return new HistoryViewHolder(this, inflated);
    }

    public final void bindDetails(String duration, HistoryEntry entry, HistoryBinding binding, int colorRes) {
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The card date comes from the end time, e.g. "05 Mar 14:30"; the month name follows the
        // default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        Calendar dateCalendar = Calendar.getInstance();
        long endTime = entry.endTime;
        dateCalendar.setTimeInMillis(endTime);
        String formattedDate = dateFormat.format(dateCalendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formattedDate, "format(...)");
        ((TextView) binding.dateText).setText(formattedDate);
        int levelDiff = entry.levelChange;
        String diffText;
        // Only positive changes get an explicit plus sign; zero shows "0%" and negatives already
        // carry a minus.
        if (levelDiff > 0) {
            String diffSuffix = "%";
            String formatted = "+" + levelDiff + diffSuffix;
            diffText = formatted;
        } else {
            String diffSuffix = "%";
            diffText = levelDiff + diffSuffix;
        }
        ((TextView) binding.changeText).setText(diffText);
        int startLevel = entry.startLevel;
        String startPercent = startLevel + "%";
        String atWord = context.getString(R.string.at);
        String separator = " " + atWord + " ";
        SimpleDateFormat startFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar startCalendar = Calendar.getInstance();
        long startTime = entry.startTime;
        startCalendar.setTimeInMillis(startTime);
        String startTimeStr = startFormat.format(startCalendar.getTime());
        Intrinsics.checkNotNullExpressionValue(startTimeStr, "format(...)");
        // Built as level, the localized word, then time, e.g. "80% at 09:15".
        String startText = startPercent + separator + startTimeStr;
        Intrinsics.checkNotNullExpressionValue(startText, "toString(...)");
        ((TextView) binding.startText).setText(startText);
        int endLevel = entry.endLevel;
        String endPercent = endLevel + "%";
        String endAtWord = context.getString(R.string.at);
        String endSeparator = " " + endAtWord + " ";
        SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);
        String endTimeStr = endFormat.format(endCalendar.getTime());
        Intrinsics.checkNotNullExpressionValue(endTimeStr, "format(...)");
        String endText = endPercent + endSeparator + endTimeStr;
        Intrinsics.checkNotNullExpressionValue(endText, "toString(...)");
        ((TextView) binding.endText).setText(endText);
        ((TextView) binding.durationText).setText(duration);
        Object useDurationColor = binding.changeText;
        // The same color resource tints both the change text and the secondary bar, matching the
        // branch that called.
        int durationColor = context.getColor(colorRes);
        ((TextView) useDurationColor).setTextColor(durationColor);
        ColorStateList tint = ColorStateList.valueOf(context.getColor(colorRes));
        ((LinearProgressIndicator) binding.secondaryProgress).setProgressTintList(tint);
    }
}
