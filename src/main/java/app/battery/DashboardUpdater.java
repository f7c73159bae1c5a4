package app.battery;

import android.content.Context;
import android.util.TypedValue;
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

import org.lanbetec.bubbleemitter.BubbleEmitterView;

import sections.CarouselBinding;
import sections.PowerControlsBinding;

import app.util.ui.ViewUtils;

public final class DashboardUpdater implements Function1 {
    public final DashboardFragment fragment;
    public final TypedValue typedValue;
    public final int index;

    public DashboardUpdater(DashboardFragment dashboardFragment, TypedValue typedValue, int i) {
        this.fragment = dashboardFragment;
        this.typedValue = typedValue;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        BatteryStatus batteryStatus = (BatteryStatus) obj;
        DashboardFragment dashboardFragment = this.fragment;
        ChartLayoutBinding binding = dashboardFragment.binding;
        // A null binding means the view is gone; nothing is updated and Done is still returned.
        if (binding != null) {
            String strFormat = new DecimalFormat("#.##").format(Float.valueOf(batteryStatus.temperature));
            int currentItem = ((CarouselBinding) binding.carousel).pager.getCurrentItem();
            MainCardBinding cardBinding = (MainCardBinding) binding.mainCard;
            TextView textView2 = (TextView) cardBinding.infoText;
            int health = batteryStatus.level;
            // Page 0 shows level and temperature, page 1 current and temperature, page 2
            // current and level; any other page leaves the text as it is.
            if (currentItem != 0) {
                int capacityMah = batteryStatus.current;
                if (currentItem != 1) {
                    if (currentItem == 2) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(capacityMah);
                        sb.append(dashboardFragment.getString(R.string.ma));
                        sb.append(" · ");
                        sb.append(health);
                        sb.append(dashboardFragment.getString(R.string.percent));
                        String str = sb.toString() + "";
                        textView2.setText(str);
                    }
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    // Current is shown as an absolute value here only, so a negative figure
                    // appears without its sign on page 1 but with it on page 2.
                    sb2.append(Math.abs(capacityMah));
                    sb2.append(dashboardFragment.getString(R.string.ma));
                    sb2.append(" · ");
                    sb2.append(strFormat);
                    sb2.append(dashboardFragment.getString(R.string.c_symb));
                    String str2 = sb2.toString() + "";
                    textView2.setText(str2);
                }
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(health);
                sb3.append(dashboardFragment.getString(R.string.percent));
                sb3.append(" · ");
                sb3.append(strFormat);
                sb3.append(dashboardFragment.getString(R.string.c_symb));
                String str3 = sb3.toString() + "";
                textView2.setText(str3);
            }
            MultiWaveHeader multiWaveHeader = (MultiWaveHeader) cardBinding.waveHeader;
            int chargeLevel = batteryStatus.level;
            double d = 246;
            // Wave and bubble height scale with charge level over 246; for example 50% gives
            // (int)(0.5*246) = 123.
            int i = (int) ((((double) chargeLevel) / 100.0d) * d);
            ViewUtils.setViewHeight(multiWaveHeader, i);
            ViewUtils.setViewHeight((BubbleEmitterView) cardBinding.bubbleEmitter, i);
            // Integer division rounds down: index 4000 at 37% shows 1480 / 4000.
            String str4 = (String.valueOf(this.index * chargeLevel / 100) + " / ") + this.index + " " + dashboardFragment.getString(R.string.mah);
            ((TextView) cardBinding.capacityText).setText(str4);
            String str5 = chargeLevel + "%";
            String str6 = str5 + "";
            ((TextView) cardBinding.levelText).setText(str6);
            Context contextRequireActivityContext = dashboardFragment.requireContext();
            int chargingState = batteryStatus.status;
            String stringCharging;
            switch (chargingState) {
                case 1:
                    stringCharging = contextRequireActivityContext.getString(R.string.unknown);
                    break;
                case 2:
                    stringCharging = contextRequireActivityContext.getString(R.string.charging);
                    break;
                case 3:
                    stringCharging = contextRequireActivityContext.getString(R.string.discharging);
                    break;
                case 4:
                    stringCharging = contextRequireActivityContext.getString(R.string.not_charging);
                    break;
                default:
                    stringCharging = contextRequireActivityContext.getString(R.string.full);
                    break;
            }
            ((TextView) cardBinding.statusText).setText(stringCharging);
            String strC = BatteryStats.formatDuration(BatteryStats.screenOnTime);
            ((TextView) cardBinding.screenOnText).setText(strC);
            String strC2 = BatteryStats.formatDuration(BatteryStats.screenOffTime);
            ((TextView) cardBinding.screenOffText).setText(strC2);
            PowerControlsBinding statsBinding = (PowerControlsBinding) binding.powerControls;
            String str7 = BatteryStats.screenOnDrain + "%";
            String str8 = str7 + "";
            statsBinding.screenOnDrainText.setText(str8);
            String str9 = BatteryStats.screenOffDrain + "%";
            String str10 = str9 + "";
            statsBinding.screenOffDrainText.setText(str10);
            // NaN rates become 0 so the rate texts never show NaN.
            double dFloatValue = Double.isNaN(BatteryStats.idleDrain) ? 0.0d : BatteryStats.idleDrain;
            double d2 = Double.isNaN(BatteryStats.activeDrain) ? 0.0d : BatteryStats.activeDrain;
            // Deep sleep share of screen-off time as a percentage; 0/0 gives NaN and becomes 0,
            // and 60 of 120 gives 50 with awake 50.
            double d3 = ((double) BatteryStats.deepSleepTime) / BatteryStats.screenOffTime;
            double d4 = 100;
            double d5 = d3 * d4;
            if (Double.isNaN(d5)) {
                d5 = 0.0d;
            }
            double d6 = d4 - d5;
            if (Double.isNaN(d6)) {
                d6 = 0.0d;
            }
            HeaderBinding usageBinding = (HeaderBinding) binding.header;
            ((TextView) usageBinding.awakePercentText).setText(Formats.formatPercent(d6));
            ((TextView) usageBinding.deepSleepPercentText).setText(Formats.formatPercent(d5));
            ((TextView) usageBinding.awakeTimeText).setText(BatteryStats.formatDuration(BatteryStats.cpuAwakeTime));
            ((TextView) usageBinding.deepSleepTimeText).setText(BatteryStats.formatDuration(BatteryStats.deepSleepTime));
            ((TextView) usageBinding.awakeRateText).setText(Formats.formatRate(d6 / d4 * dFloatValue));
            ((TextView) usageBinding.deepSleepRateText).setText(Formats.formatRate(d5 / d4 * dFloatValue));
            TypedValue typedValue = this.typedValue;
            TextView textView3 = (TextView) cardBinding.remainingText;
            TextView textView4 = (TextView) cardBinding.hintText;
            // States 1, 3 and 4 take the second branch; every other state takes this branch with
            // the charge rows shown.
            if (chargingState != 1 && chargingState != 3 && chargingState != 4) {
                textView4.setVisibility(0);
                textView4.setText(batteryStatus.isPlugedAC ? dashboardFragment.getString(R.string.charging) : batteryStatus.isPlugedUSB ? dashboardFragment.getString(R.string.time_remaining) : dashboardFragment.getString(R.string.discharging));
                dashboardFragment.applyWaveColors(dashboardFragment.requireContext().getColor(R.color.md_theme_surfaceTint));
                String str13 = ChargeState.chargedPercent + "%";
                String str14 = str13 + "";
                textView3.setText(str14);
                dashboardFragment.setViewsVisibility(8);
                ChartLayoutBinding binding3 = dashboardFragment.binding;
                if (binding3 != null) {
                    PowerControlsBinding statsBinding3 = (PowerControlsBinding) binding3.powerControls;
                    statsBinding3.chargeHeader.setVisibility(0);
                    statsBinding3.chargeRateRow.setVisibility(0);
                    statsBinding3.chargeTimeRow.setVisibility(0);
                }
                statsBinding.chargeRateText.setText(Formats.formatRate(ChargeState.chargingSpeed));
                statsBinding.chargeTimeText.setText(BatteryStats.formatDuration(ChargeState.chargingDuration));
                CoroutineDispatcher workerPool = Dispatchers.getDefault();
                // The returned job is kept so the other branch can cancel it when the state
                // changes; one spawning job runs at a time.
                if (dashboardFragment.extraHelper == null || !dashboardFragment.extraHelper.isActive()) {
                    dashboardFragment.extraHelper = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BubbleSpawnCoroutine(dashboardFragment, typedValue));
                }
            } else {
                textView4.setVisibility(8);
                Job runningJob = dashboardFragment.extraHelper;
                if (runningJob != null) {
                    // Cancels the running bubble job and clears the field so it is not cancelled
                    // twice.
                    runningJob.cancel(null);
                }
                dashboardFragment.extraHelper = null;
                dashboardFragment.applyWaveColors(typedValue.data);
                // Remaining text is charge limit minus current level; limit 80 at level 65 shows
                // 15%, and can go negative above the limit.
                String str11 = (((Number) dashboardFragment.getViewModel().repository.dataSource.getChargeLimit().getFirst()).intValue() - chargeLevel) + "%";
                String str12 = str11 + "";
                textView3.setText(str12);
                dashboardFragment.setViewsVisibility(0);
                ChartLayoutBinding binding2 = dashboardFragment.binding;
                if (binding2 != null) {
                    PowerControlsBinding statsBinding2 = (PowerControlsBinding) binding2.powerControls;
                    statsBinding2.chargeHeader.setVisibility(8);
                    statsBinding2.chargeRateRow.setVisibility(8);
                    statsBinding2.chargeTimeRow.setVisibility(8);
                }
                statsBinding.screenOnRateText.setText(Formats.formatRate(d2));
                statsBinding.screenOffRateText.setText(Formats.formatRate(dFloatValue));
            }
        }
        return Unit.INSTANCE;
    }
}
