/*
 * Coroutine body that refreshes a SummaryChartFragment's chart and its latest, minimum and maximum
 * labels from a shared decimal-valued entry list. invoke builds a fresh copy bound to the same
 * fragment and runs invokeSuspend on it directly; the body has no suspension points and returns
 * Unit. invokeSuspend uses SecondaryChartData while ViewUtils.isCharging is true and ChartData
 * otherwise, tells the data set and chart that data changed, redraws, then scans the entries to
 * fill the three labels with the volt_unit string. Nothing happens when the fragment's binding is
 * null.
 */
package app.chart.ui;

import com.daldero.batterysense.R;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import com.github.mikephil.charting.data.Entry;


import app.binding.ChartLayoutBinding;
import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;
import app.databinding.FragmentChartBinding;
import app.util.ui.ViewUtils;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class FloatStatsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SummaryChartFragment fragment;

	/**
	 * Arity 2 matches the two invoke arguments; completion is the continuation resumed when this
	 * body ends.
	 */
	public FloatStatsUpdater ( final SummaryChartFragment fragment, final Continuation completion ) {
		super ( 2, completion );
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(final Object value, final Continuation completion) {
		return new FloatStatsUpdater(this.fragment, completion);
	}

	@Override
	public final Object invoke( final Object p1, final Object p2 ) {
		// create ignores p1; p2 must be a Continuation or the cast fails.
		FloatStatsUpdater updater = ( FloatStatsUpdater ) this.create(p1, ( Continuation ) p2 );
		Unit unit = Unit.INSTANCE;
		updater.invokeSuspend( unit );
		return unit;
	}

	@Override public final Object invokeSuspend(final Object result) {
		// A failed resume result is rethrown before any view is touched.
		ResultKt.throwOnFailure(result);
		SummaryChartFragment fragment = this.fragment;
		FragmentChartBinding binding = fragment.binding;
		// A null binding means the fragment's view is gone, so the whole refresh is skipped.
		if (binding != null) {
			ChartLayoutBinding chartLayout = binding.chartLayout;
			// Stays null until a maximum entry is found; with a non-empty list one always is.
			Integer maxValue = null;
			TextView tvMaxValue = chartLayout.tvMaxValue;
			TextView tvMinValue = chartLayout.tvMinValue;
			TextView tvLatestValue = chartLayout.tvLatestValue;
			LineChart chart = chartLayout.chart;
			if (ViewUtils.isCharging) {
				// The data set, then the chart, are notified before invalidate so the redraw uses
				// the current entries.
				SecondaryChartData.summaryChartDataSet.notifyDataChanged();
				chart.notifyDataSetChanged();
				chart.invalidate();
				ArrayList entries = SecondaryChartData.decimalEntries;
				// With no entries, all three labels keep their previous text.
				if (!entries.isEmpty()) {
					float latestValue = ((Entry) entries.get(CollectionsKt.getLastIndex(entries))).getY();
					// The latest value keeps one decimal in the default locale: 4.27 becomes
					// "4.3", or "4,3" where a comma is the decimal mark.
					String latest = String.format(Locale.getDefault(), "%.1f", latestValue);
					String unit = fragment.getString(R.string.volt_unit);
					tvLatestValue.setText(ViewUtils.formatValueWithUnit(fragment.requireContext(), latest, unit));

					// entry with the smallest value
					StringBuilder minBuilder = new StringBuilder();
					// Linear scan for the smallest y; Float.compare replaces the candidate only on
					// a strictly smaller value, so ties keep the earliest entry. For 4.2, 3.9, 4.5
					// it ends at 3.9.
					Iterator minIterator = entries.iterator();
					Object minEntry;
					if (!minIterator.hasNext()) {
						minEntry = null;
					} else {
						minEntry = minIterator.next();
						if (minIterator.hasNext()) {
							float minEntryValue = ((Entry) minEntry).getY();
							do {
								Object next = minIterator.next();
								float nextValue = ((Entry) next).getY();
								if (Float.compare(minEntryValue, nextValue) > 0) {
									minEntry = next;
									minEntryValue = nextValue;
								}
							} while (minIterator.hasNext());
						}
					}
					Entry min = (Entry) minEntry;
					Integer minValue;
					if (min != null) {
						// Casting to int truncates toward zero, so the label shows whole units:
						// 3.9 becomes 3 while the latest label would show 3.9.
						minValue = Integer.valueOf((int) min.getY());
					} else {
						// Not reached when the list is non-empty; a null here would print as the
						// text null.
						minValue = null;
					}
					String minUnit = fragment.getString(R.string.volt_unit);
					// The label is the number, one space, then the volt_unit string.
					String minText = minBuilder.append(minValue + " " + minUnit).toString();
					tvMinValue.setText(minText);

					// entry with the largest value
					StringBuilder maxBuilder = new StringBuilder();
					Iterator maxIterator = entries.iterator();
					Object maxEntry;
					if (!maxIterator.hasNext()) {
						maxEntry = null;
					} else {
						maxEntry = maxIterator.next();
						if (maxIterator.hasNext()) {
							float maxEntryValue = ((Entry) maxEntry).getY();
							do {
								Object next = maxIterator.next();
								float nextValue = ((Entry) next).getY();
								// Replaces the candidate only on a strictly larger value;
								// Float.compare ranks NaN above every number, so a NaN entry would
								// win. For 4.2, 3.9, 4.5 the scan ends at 4.5, shown as 4.
								if (Float.compare(maxEntryValue, nextValue) < 0) {
									maxEntry = next;
									maxEntryValue = nextValue;
								}
							} while (maxIterator.hasNext());
						}
					}
					Entry max = (Entry) maxEntry;
					if (max != null) {
						maxValue = Integer.valueOf((int) max.getY());
					}
					String maxUnit = fragment.getString(R.string.volt_unit);
					String maxText = maxBuilder.append(maxValue + " " + maxUnit).toString();
					tvMaxValue.setText(maxText);
				}
			} else {
				// Same steps as the charging branch, applied to ChartData's summary data set and
				// decimal entries.
				ChartData.summaryChartDataSet.notifyDataChanged();
				chart.notifyDataSetChanged();
				chart.invalidate();
				ArrayList entries = ChartData.decimalEntries;
				if (!entries.isEmpty()) {
					float latestValue = ((Entry) entries.get(CollectionsKt.getLastIndex(entries))).getY();
					String latest = String.format(Locale.getDefault(), "%.1f", latestValue);
					String unit = fragment.getString(R.string.volt_unit);
					tvLatestValue.setText(ViewUtils.formatValueWithUnit(fragment.requireContext(), latest, unit));

					// entry with the smallest value
					StringBuilder minBuilder = new StringBuilder();
					Iterator minIterator = entries.iterator();
					Object minEntry;
					if (!minIterator.hasNext()) {
						minEntry = null;
					} else {
						minEntry = minIterator.next();
						if (minIterator.hasNext()) {
							float minEntryValue = ((Entry) minEntry).getY();
							do {
								Object next = minIterator.next();
								float nextValue = ((Entry) next).getY();
								if (Float.compare(minEntryValue, nextValue) > 0) {
									minEntry = next;
									minEntryValue = nextValue;
								}
							} while (minIterator.hasNext());
						}
					}
					Entry min = (Entry) minEntry;
					Integer minValue;
					if (min != null) {
						minValue = Integer.valueOf((int) min.getY());
					} else {
						minValue = null;
					}
					String minUnit = fragment.getString(R.string.volt_unit);
					String minText = minBuilder.append(minValue + " " + minUnit).toString();
					tvMinValue.setText(minText);

					// entry with the largest value
					StringBuilder maxBuilder = new StringBuilder();
					Iterator maxIterator = entries.iterator();
					Object maxEntry;
					if (!maxIterator.hasNext()) {
						maxEntry = null;
					} else {
						maxEntry = maxIterator.next();
						if (maxIterator.hasNext()) {
							float maxEntryValue = ((Entry) maxEntry).getY();
							do {
								Object next = maxIterator.next();
								float nextValue = ((Entry) next).getY();
								if (Float.compare(maxEntryValue, nextValue) < 0) {
									maxEntry = next;
									maxEntryValue = nextValue;
								}
							} while (maxIterator.hasNext());
						}
					}
					Entry max = (Entry) maxEntry;
					if (max != null) {
						maxValue = Integer.valueOf((int) max.getY());
					}
					String maxUnit = fragment.getString(R.string.volt_unit);
					String maxText = maxBuilder.append(maxValue + " " + maxUnit).toString();
					tvMaxValue.setText(maxText);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
