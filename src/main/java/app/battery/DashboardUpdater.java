/*
 * Function1 callback that redraws the dashboard from each BatteryStatus it receives, and does
 * nothing while the fragment's binding is null. It fills the main card text according to the
 * carousel page and sizes the wave and bubble views to the charge level. It shows capacity, status
 * and screen times, and splits screen-off time into awake and deep sleep shares taken from static
 * BatteryStats fields. The charging status then picks one of two layouts. The charging layout
 * starts the fragment's bubble coroutine and shows charge rate and time. The other layout cancels
 * that coroutine and shows drain rates and the gap to the charge limit.
 */
package app.battery;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import bindings.ChartLayoutBinding;

import maincard.MainCardBinding;

import com.daldero.batterysense.R;
import com.scwang.wave.MultiWaveHeader;

import format.Formats;

import header.HeaderBinding;

import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import model.BatteryStatus;


import sections.PowerControlsBinding;

import app.util.ui.ViewUtils;

public final class DashboardUpdater implements Function1 {
    public final DashboardFragment fragment;
    /**
     * Theme colour holder. Its data is the wave colour when not charging, and it is passed to the
     * bubble coroutine.
     */
    public final TypedValue typedValue;
    /**
     * Battery capacity in mAh, used only to build the capacity text.
     */
    public final int capacity;

    public DashboardUpdater(DashboardFragment dashboardFragment, TypedValue typedValue, int capacity) {
        this.fragment = dashboardFragment;
        this.typedValue = typedValue;
        this.capacity = capacity;
    }

    @Override
    public final Object invoke(Object obj) {
        BatteryStatus batteryStatus = (BatteryStatus) obj;
        DashboardFragment dashboardFragment = this.fragment;
        ChartLayoutBinding binding = dashboardFragment.binding;
        if (binding != null) {
            // Temperature is formatted with at most two decimals and no trailing zeros, so 31.50
            // shows as 31.5.
            String temperature = new DecimalFormat("#.##").format(Float.valueOf(batteryStatus.temperature));
            int currentItem = binding.carousel.pager.getCurrentItem();
            MainCardBinding cardBinding = binding.mainCard;
            TextView infoView = cardBinding.infoText;
            int level = batteryStatus.level;
            // Page 0 shows level and temperature, page 1 current and temperature, page 2
            // current and level; any other page leaves the text as it is.
            if (currentItem != 0) {
                int currentMa = batteryStatus.current;
                if (currentItem != 1) {
                    if (currentItem == 2) {
                        StringBuilder text = new StringBuilder();
                        text.append(currentMa);
                        text.append(dashboardFragment.getString(R.string.ma));
                        text.append(" · ");
                        text.append(level);
                        text.append(dashboardFragment.getString(R.string.percent));
                        String info = text.toString();
                        infoView.setText(info);
                    }
                } else {
                    StringBuilder text = new StringBuilder();
                    // Current is shown as an absolute value here only, so a negative figure
                    // appears without its sign on page 1 but with it on page 2.
                    text.append(Math.abs(currentMa));
                    text.append(dashboardFragment.getString(R.string.ma));
                    text.append(" · ");
                    text.append(temperature);
                    text.append(dashboardFragment.getString(R.string.c_symb));
                    String info = text.toString();
                    infoView.setText(info);
                }
            } else {
                StringBuilder text = new StringBuilder();
                text.append(level);
                text.append(dashboardFragment.getString(R.string.percent));
                text.append(" · ");
                text.append(temperature);
                text.append(dashboardFragment.getString(R.string.c_symb));
                String info = text.toString();
                infoView.setText(info);
            }
            MultiWaveHeader multiWaveHeader = cardBinding.waveHeader;
            int chargeLevel = batteryStatus.level;
            double fullHeight = 246;
            // Wave height scales linearly up to 246 at 100 percent. Level 50 gives 50/100*246 =
            // 123, and the cast to int drops any fraction.
            int height = (int) ((((double) chargeLevel) / 100.0d) * fullHeight);
            ViewUtils.setViewHeight(multiWaveHeader, height);
            // The bubble emitter gets the same height as the wave so the two stay aligned.
            ViewUtils.setViewHeight(cardBinding.bubbleEmitter, height);
            // Integer division rounds down: capacity 4000 at 37% shows 1480 / 4000.
            String capacityText = (String.valueOf(this.capacity * chargeLevel / 100) + " / ") + this.capacity + " " + dashboardFragment.getString(R.string.mah);
            cardBinding.capacityText.setText(capacityText);
            String levelText = chargeLevel + "%";
            cardBinding.levelText.setText(levelText);
            Context context = dashboardFragment.requireContext();
            int chargingState = batteryStatus.status;
            String stringCharging;
            // Status codes 1 to 4 map to unknown, charging, discharging and not charging. Any
            // other code, such as 5, shows full.
            switch (chargingState) {
                case 1:
                    stringCharging = context.getString(R.string.unknown);
                    break;
                case 2:
                    stringCharging = context.getString(R.string.charging);
                    break;
                case 3:
                    stringCharging = context.getString(R.string.discharging);
                    break;
                case 4:
                    stringCharging = context.getString(R.string.not_charging);
                    break;
                default:
                    stringCharging = context.getString(R.string.full);
                    break;
            }
            cardBinding.statusText.setText(stringCharging);
            String screenOnTime = BatteryStats.formatDuration(BatteryStats.screenOnTime);
            cardBinding.screenOnText.setText(screenOnTime);
            String screenOffTime = BatteryStats.formatDuration(BatteryStats.screenOffTime);
            cardBinding.screenOffText.setText(screenOffTime);
            PowerControlsBinding statsBinding = binding.powerControls;
            String onDrainText = BatteryStats.screenOnDrain + "%";
            statsBinding.screenOnDrainText.setText(onDrainText);
            String offDrainText = BatteryStats.screenOffDrain + "%";
            statsBinding.screenOffDrainText.setText(offDrainText);
            // A NaN drain value becomes 0 before it reaches formatRate or the rate arithmetic
            // below.
            double idleDrain = Double.isNaN(BatteryStats.idleDrain) ? 0.0d : BatteryStats.idleDrain;
            double activeDrain = Double.isNaN(BatteryStats.activeDrain) ? 0.0d : BatteryStats.activeDrain;
            // Deep sleep's share of screen-off time as a percent, with awake as the rest.
            // deepSleepTime 300 and screenOffTime 1200 give sleep 25 and awake 75. If both are 0,
            // the 0/0 is NaN, so sleep resets to 0 and awake becomes 100.
            double share = ((double) BatteryStats.deepSleepTime) / BatteryStats.screenOffTime;
            double hundred = 100;
            double sleep = share * hundred;
            if (Double.isNaN(sleep)) {
                sleep = 0.0d;
            }
            double awake = hundred - sleep;
            if (Double.isNaN(awake)) {
                awake = 0.0d;
            }
            HeaderBinding usageBinding = binding.header;
            usageBinding.awakePercentText.setText(Formats.formatPercent(awake));
            usageBinding.deepSleepPercentText.setText(Formats.formatPercent(sleep));
            usageBinding.awakeTimeText.setText(BatteryStats.formatDuration(BatteryStats.cpuAwakeTime));
            usageBinding.deepSleepTimeText.setText(BatteryStats.formatDuration(BatteryStats.deepSleepTime));
            // The idle drain rate is split by the two shares. With idleDrain 4 and shares 75 and
            // 25, awake shows 3 and deep sleep shows 1.
            usageBinding.awakeRateText.setText(Formats.formatRate(awake / hundred * idleDrain));
            usageBinding.deepSleepRateText.setText(Formats.formatRate(sleep / hundred * idleDrain));
            TypedValue typedValue = this.typedValue;
            TextView remainingView = cardBinding.remainingText;
            TextView hintView = cardBinding.hintText;
            // Statuses 1, 3 and 4 use the not-charging layout in the else branch. Every other
            // status, including 2 (charging) and 5 or any code above, uses the charging layout.
            if (chargingState != 1 && chargingState != 3 && chargingState != 4) {
                hintView.setVisibility(View.VISIBLE);
                // The hint checks AC first, then USB, and otherwise uses the discharging string.
                hintView.setText(batteryStatus.isPlugedAC ? dashboardFragment.getString(R.string.charging) : batteryStatus.isPlugedUSB ? dashboardFragment.getString(R.string.time_remaining) : dashboardFragment.getString(R.string.discharging));
                dashboardFragment.applyWaveColors(dashboardFragment.requireContext().getColor(R.color.md_theme_surfaceTint));
                String chargedText = ChargeState.chargedPercent + "%";
                remainingView.setText(chargedText);
                // While charging, the views toggled by setViewsVisibility are hidden and the
                // charge rows are shown. The other branch reverses both.
                dashboardFragment.setViewsVisibility(View.GONE);
                // The binding is read again from the fragment and null-checked before the charge
                // rows are toggled.
                ChartLayoutBinding bindingNow = dashboardFragment.binding;
                if (bindingNow != null) {
                    PowerControlsBinding statsBindingNow = bindingNow.powerControls;
                    statsBindingNow.chargeHeader.setVisibility(View.VISIBLE);
                    statsBindingNow.chargeRateRow.setVisibility(View.VISIBLE);
                    statsBindingNow.chargeTimeRow.setVisibility(View.VISIBLE);
                }
                statsBinding.chargeRateText.setText(Formats.formatRate(ChargeState.chargingSpeed));
                statsBinding.chargeTimeText.setText(BatteryStats.formatDuration(ChargeState.chargingDuration));
                CoroutineDispatcher workerPool = Dispatchers.getDefault();
                // The returned job is kept so the other branch can cancel it when the state
                // changes; one spawning job runs at a time.
                if (dashboardFragment.bubbleJob == null || !dashboardFragment.bubbleJob.isActive()) {
                    // The coroutine runs on the main dispatcher in a new scope of its own, not the
                    // fragment's. It stops when the other branch cancels the stored bubbleJob.
                    dashboardFragment.bubbleJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BubbleSpawnCoroutine(dashboardFragment, typedValue));
                }
            } else {
                hintView.setVisibility(View.GONE);
                // Cancelling and clearing bubbleJob lets the next charging update launch a fresh
                // job.
                Job runningJob = dashboardFragment.bubbleJob;
                if (runningJob != null) {
                    runningJob.cancel(null);
                }
                dashboardFragment.bubbleJob = null;
                dashboardFragment.applyWaveColors(typedValue.data);
                // Remaining is the first value of the charge limit minus the current level. A
                // limit of 80 at level 65 shows 15%.
                String remainingText = (dashboardFragment.getViewModel().repository.dataSource.getChargeLimit().getFirst().intValue() - chargeLevel) + "%";
                remainingView.setText(remainingText);
                dashboardFragment.setViewsVisibility(View.VISIBLE);
                ChartLayoutBinding bindingNow = dashboardFragment.binding;
                if (bindingNow != null) {
                    PowerControlsBinding statsBindingNow = bindingNow.powerControls;
                    statsBindingNow.chargeHeader.setVisibility(View.GONE);
                    statsBindingNow.chargeRateRow.setVisibility(View.GONE);
                    statsBindingNow.chargeTimeRow.setVisibility(View.GONE);
                }
                // The screen-on rate uses activeDrain and the screen-off rate uses idleDrain, both
                // after the NaN fallback.
                statsBinding.screenOnRateText.setText(Formats.formatRate(activeDrain));
                statsBinding.screenOffRateText.setText(Formats.formatRate(idleDrain));
            }
        }
        return Unit.INSTANCE;
    }
}
