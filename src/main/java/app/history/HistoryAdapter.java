/*
 * Shows battery history entries as cards in a RecyclerView. onCreateViewHolder inflates the card
 * layout and HistoryViewHolder resolves its child views. onBindViewHolder then picks the charging
 * or discharging presentation: the colour, which progress bar shows which level, which rate text
 * is visible and where the duration comes from. It hands the shared date, change, start, end and
 * duration texts to bindDetails, which fills them and tints them with the same colour resource.
 * Each bind also installs a fresh click handler that carries the bound entry.
 */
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
    /**
     * Row i of the list is element i here; getItemCount and onBindViewHolder both read it by
     * position, and it starts empty.
     */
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
        HistoryViewHolder holder = viewHolder;
        Object item = items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        HistoryEntry entry = (HistoryEntry) item;
        boolean isCharging = entry.charging;
        int startLevel = entry.startLevel;
        int endLevel = entry.endLevel;
        HistoryBinding binding = holder.binding;
        // The holder's adapter is always the one that created it, since onCreateViewHolder passes
        // this, so its context and colours are the ones used here.
        HistoryAdapter adapter = holder.adapter;
        // A charge raises the level, so the end level goes on the primary bar and the start level
        // underneath: charging 20 to 80 gives primary 80 and secondary 20. The discharging branch
        // swaps them, so its start level is on top.
        if (isCharging) {
            LinearProgressIndicator primaryProgress = binding.primaryProgress;
            primaryProgress.setProgress(endLevel);
            LinearProgressIndicator secondaryProgress = binding.secondaryProgress;
            secondaryProgress.setProgress(startLevel);
            int chargingColor = adapter.context.getColor(R.color.charging_color);
            LinearProgressIndicator primaryIndicator = binding.primaryProgress;
            primaryIndicator.setIndicatorColor(new int[]{chargingColor});
            String durationLabel = adapter.context.getString(R.string.duration);
            Long estimatedDuration = entry.estimatedDuration;
            // Charging uses the stored estimate rather than the timestamps; a null estimate is
            // formatted as 0.
            String durationText = durationLabel + " " + BatteryStats.formatDuration(estimatedDuration != null ? estimatedDuration.longValue() : 0L);
            adapter.bindDetails(durationText, entry, binding, R.color.charging_color);
            // Only one of the two rate texts is visible per card; charging uses the primary one,
            // and the discharging branch reverses both visibilities so a recycled holder never
            // shows both.
            TextView primaryText = binding.primaryText;
            primaryText.setVisibility(View.VISIBLE);
            TextView secondaryText = binding.secondaryText;
            secondaryText.setVisibility(View.GONE);
            Double chargingRate = entry.chargingRate;
            // Without a rate the text shows " - ", so a recycled holder keeps no earlier rate.
            if (chargingRate != null) {
                String chargingLabel = adapter.context.getString(R.string.charging);
                String rateText = HistoryViewHolder.formatRate(chargingRate);
                String averageRate = chargingLabel + " " + rateText;
                Intrinsics.checkNotNullExpressionValue(averageRate, "toString(...)");
                primaryText.setText(averageRate);
            } else {
                primaryText.setText(" - ");
            }
        } else {
            // The timestamps are milliseconds (bindDetails feeds them to setTimeInMillis), so
            // dividing by 1000 gives whole seconds, and abs keeps the result non-negative if end
            // precedes start. For example, start 1,000,000 and end 4,600,000 give 3600.
            long duration = Math.abs(entry.startTime - entry.endTime) / 1000;
            String durationStr = BatteryStats.formatDuration(duration);
            LinearProgressIndicator primaryProgress = binding.primaryProgress;
            primaryProgress.setProgress(startLevel);
            LinearProgressIndicator secondaryProgress = binding.secondaryProgress;
            secondaryProgress.setProgress(endLevel);
            int dischargingColor = adapter.context.getColor(R.color.discharging);
            LinearProgressIndicator primaryIndicator = binding.primaryProgress;
            primaryIndicator.setIndicatorColor(new int[]{dischargingColor});
            String durationLabel = adapter.context.getString(R.string.duration);
            String durationText = durationLabel + " " + durationStr;
            adapter.bindDetails(durationText, entry, binding, R.color.discharging);
            TextView secondaryText = binding.secondaryText;
            secondaryText.setVisibility(View.VISIBLE);
            TextView primaryText = binding.primaryText;
            primaryText.setVisibility(View.GONE);
            Double dischargeRate = entry.dischargeRate;
            // Like the charging case, a missing rate shows " - ".
            if (dischargeRate != null) {
                String usageLabel = adapter.context.getString(R.string.usage);
                String rateText = HistoryViewHolder.formatRate(dischargeRate);
                String averageRate = usageLabel + " " + rateText;
                Intrinsics.checkNotNullExpressionValue(averageRate, "toString(...)");
                secondaryText.setText(averageRate);
            } else {
                secondaryText.setText(" - ");
            }
        }
        View container = binding.container;
        // The listener is replaced on every bind, so after recycling it carries the entry now at
        // this position and not an earlier one.
        container.setOnClickListener(new ClickHandler(adapter, 2, entry));
    }

    @Override
    public final HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed for layout parameters, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View inflated = inflater.inflate(R.layout.item_history, parent, false);
        Intrinsics.checkNotNull(inflated);
        return new HistoryViewHolder(this, inflated);
    }

    /**
     * Fills the texts that both branches share and applies colorRes to the change text and
     * secondary bar. The primary bar's colour is set by the caller, so calling this alone leaves
     * it unchanged.
     */
    public final void bindDetails(String duration, HistoryEntry entry, HistoryBinding binding, int colorRes) {
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The card date is built from the end time, as day, abbreviated month and 24-hour time in
        // the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        Calendar dateCalendar = Calendar.getInstance();
        long endTime = entry.endTime;
        dateCalendar.setTimeInMillis(endTime);
        String formattedDate = dateFormat.format(dateCalendar.getTime());
        Intrinsics.checkNotNullExpressionValue(formattedDate, "format(...)");
        binding.dateText.setText(formattedDate);
        int levelDiff = entry.levelChange;
        String diffText;
        // Only a positive change gets an explicit plus sign: 15 gives "+15%", -8 gives "-8%" (its
        // minus comes from the number itself) and 0 gives "0%".
        if (levelDiff > 0) {
            String diffSuffix = "%";
            String formatted = "+" + levelDiff + diffSuffix;
            diffText = formatted;
        } else {
            String diffSuffix = "%";
            diffText = levelDiff + diffSuffix;
        }
        binding.changeText.setText(diffText);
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
        // The result reads like "20% at 14:05", with the localized word for "at" and only the hour
        // and minute of the start time.
        String startText = startPercent + separator + startTimeStr;
        Intrinsics.checkNotNullExpressionValue(startText, "toString(...)");
        binding.startText.setText(startText);
        int endLevel = entry.endLevel;
        String endPercent = endLevel + "%";
        String endAtWord = context.getString(R.string.at);
        String endSeparator = " " + endAtWord + " ";
        SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar endCalendar = Calendar.getInstance();
        // The end line reuses endTime, the same instant as the card date, but prints only its hour
        // and minute.
        endCalendar.setTimeInMillis(endTime);
        String endTimeStr = endFormat.format(endCalendar.getTime());
        Intrinsics.checkNotNullExpressionValue(endTimeStr, "format(...)");
        String endText = endPercent + endSeparator + endTimeStr;
        Intrinsics.checkNotNullExpressionValue(endText, "toString(...)");
        binding.endText.setText(endText);
        binding.durationText.setText(duration);
        TextView changeText = binding.changeText;
        int changeColor = context.getColor(colorRes);
        changeText.setTextColor(changeColor);
        // The same colour resource tints the secondary bar, so it matches the change text in both
        // branches.
        ColorStateList tint = ColorStateList.valueOf(context.getColor(colorRes));
        binding.secondaryProgress.setProgressTintList(tint);
    }
}
