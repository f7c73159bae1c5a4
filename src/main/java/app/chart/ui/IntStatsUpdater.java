/*
 * Coroutine body that refreshes a ChartFragment's chart and its latest, minimum and maximum labels
 * from a shared entry list, all shown as whole numbers followed by the ma string. invoke builds a
 * new copy for the same fragment and runs invokeSuspend at once; the body has no suspension points
 * and returns Unit. The charging flag in ViewUtils selects SecondaryChartData or ChartData, whose
 * line data is notified before the chart redraws. It reads the fragment's binding, which
 * ChartFragment clears in onDestroyView, and does no work when that is null.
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

public final class IntStatsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ChartFragment fragment;

	/**
	 * Arity 2 is the count of invoke arguments; completion is resumed when the body ends.
	 */
	public IntStatsUpdater ( final ChartFragment fragment, final Continuation completion ) {
		super ( 2, completion );
		this.fragment = fragment;
	}

	@Override
	public final Continuation create( final Object value, final Continuation completion ) {
		return new IntStatsUpdater ( this.fragment, completion );
	}

	@Override
	public final Object invoke( final Object p1, final Object p2 ) {
		// create ignores p1; p2 must be a Continuation or the cast fails.
		IntStatsUpdater updater = ( IntStatsUpdater ) this.create(p1, ( Continuation ) p2 );
		Unit unit = Unit.INSTANCE;
		updater.invokeSuspend( unit );
		return unit;
	}

	@Override
	public final Object invokeSuspend( final Object result ) {
		// A failed resume result is rethrown before any view is touched.
		ResultKt.throwOnFailure( result );
		ChartFragment fragment = this.fragment;
		FragmentChartBinding binding = fragment.binding;
		if ( binding != null ) {
			ChartLayoutBinding chartLayout = binding.chartLayout;
			Integer maxValue = null;
			TextView tvMaxValue = chartLayout.tvMaxValue;
			TextView tvMinValue = chartLayout.tvMinValue;
			TextView tvLatestValue = chartLayout.tvLatestValue;
			LineChart chart = chartLayout.chart;
			if ( ViewUtils.isCharging ) {
				// Notifying the line data recomputes its bounds; the chart then re-reads the data
				// before invalidate schedules a redraw.
				SecondaryChartData.lineData.notifyDataChanged();
				chart.notifyDataSetChanged();
				chart.invalidate ();
				ArrayList entries = SecondaryChartData.entries;
				// With no entries, the three labels keep their previous text.
				if ( !entries.isEmpty () ) {
					// The latest y is truncated to an int, so 1250.8 shows as 1250.
					String latest = String.valueOf ( ( int ) ((Entry) entries.get ( CollectionsKt.getLastIndex( entries ) )).getY() );
					String unit = fragment.getString( R.string.ma );
					tvLatestValue.setText ( ViewUtils.formatValueWithUnit ( fragment.requireContext(), latest, unit ) );

					// entry with the smallest value
					StringBuilder minBuilder = new StringBuilder ();
					// Finds the smallest y; Float.compare replaces the candidate only on a
					// strictly smaller value, so ties keep the earliest entry. For 1200, 950, 1310
					// it ends at 950.
					Iterator minIterator = entries.iterator ();
					Object minEntry;
					if ( !minIterator.hasNext () ) {
						minEntry = null;
					} else {
						minEntry = minIterator.next ();
						if ( minIterator.hasNext () ) {
							float minEntryValue = ((Entry) minEntry).getY();
							do {
								Object next = minIterator.next ();
								float nextValue = ((Entry) next).getY();
								if ( Float.compare ( minEntryValue, nextValue ) > 0 ) {
									minEntry = next;
									minEntryValue = nextValue;
								}
							} while ( minIterator.hasNext () );
						}
					}
					Entry min = ( Entry ) minEntry;
					Integer minValue;
					if ( min != null ) {
						minValue = Integer.valueOf ( ( int ) min.getY() );
					} else {
						// Only reachable with an empty list, which the check above rules out.
						minValue = null;
					}
					String minUnit = fragment.getString( R.string.ma );
					// The text is the whole number, a space and the ma string, so 950 is followed
					// by one space and that string.
					String minText = minBuilder.append ( minValue + " " + minUnit ).toString ();
					tvMinValue.setText ( minText );

					// entry with the largest value
					StringBuilder maxBuilder = new StringBuilder ();
					Iterator maxIterator = entries.iterator ();
					Object maxEntry;
					if ( !maxIterator.hasNext () ) {
						maxEntry = null;
					} else {
						maxEntry = maxIterator.next ();
						if ( maxIterator.hasNext () ) {
							float maxEntryValue = ((Entry) maxEntry).getY();
							do {
								Object next = maxIterator.next ();
								float nextValue = ((Entry) next).getY();
								// Replaces the candidate only on a strictly larger value; for
								// 1200, 950, 1310 the result is 1310. A NaN entry would compare
								// above every number and win.
								if ( Float.compare ( maxEntryValue, nextValue ) < 0 ) {
									maxEntry = next;
									maxEntryValue = nextValue;
								}
							} while ( maxIterator.hasNext () );
						}
					}
					Entry max = ( Entry ) maxEntry;
					if ( max != null ) {
						maxValue = Integer.valueOf ( ( int ) max.getY() );
					}
					String maxUnit = fragment.getString( R.string.ma );
					String maxText = maxBuilder.append ( maxValue + " " + maxUnit ).toString ();
					tvMaxValue.setText ( maxText );
				}
			} else {
				// The non-charging path repeats the same steps on ChartData's line data and
				// entries.
				ChartData.lineData.notifyDataChanged();
				chart.notifyDataSetChanged();
				chart.invalidate ();
				ArrayList entries = ChartData.entries;
				if ( !entries.isEmpty () ) {
					String latest = String.valueOf ( ( int ) ((Entry) entries.get ( CollectionsKt.getLastIndex( entries ) )).getY() );
					String unit = fragment.getString( R.string.ma );
					tvLatestValue.setText ( ViewUtils.formatValueWithUnit ( fragment.requireContext(), latest, unit ) );

					// entry with the smallest value
					StringBuilder minBuilder = new StringBuilder ();
					Iterator minIterator = entries.iterator ();
					Object minEntry;
					if ( !minIterator.hasNext () ) {
						minEntry = null;
					} else {
						minEntry = minIterator.next ();
						if ( minIterator.hasNext () ) {
							float minEntryValue = ((Entry) minEntry).getY();
							do {
								Object next = minIterator.next ();
								float nextValue = ((Entry) next).getY();
								if ( Float.compare ( minEntryValue, nextValue ) > 0 ) {
									minEntry = next;
									minEntryValue = nextValue;
								}
							} while ( minIterator.hasNext () );
						}
					}
					Entry min = ( Entry ) minEntry;
					Integer minValue;
					if ( min != null ) {
						minValue = Integer.valueOf ( ( int ) min.getY() );
					} else {
						minValue = null;
					}
					String minUnit = fragment.getString( R.string.ma );
					String minText = minBuilder.append ( minValue + " " + minUnit ).toString ();
					tvMinValue.setText ( minText );

					// entry with the largest value
					StringBuilder maxBuilder = new StringBuilder ();
					Iterator maxIterator = entries.iterator ();
					Object maxEntry;
					if ( !maxIterator.hasNext () ) {
						maxEntry = null;
					} else {
						maxEntry = maxIterator.next ();
						if ( maxIterator.hasNext () ) {
							float maxEntryValue = ((Entry) maxEntry).getY();
							do {
								Object next = maxIterator.next ();
								float nextValue = ((Entry) next).getY();
								if ( Float.compare ( maxEntryValue, nextValue ) < 0 ) {
									maxEntry = next;
									maxEntryValue = nextValue;
								}
							} while ( maxIterator.hasNext () );
						}
					}
					Entry max = ( Entry ) maxEntry;
					if ( max != null ) {
						maxValue = Integer.valueOf ( ( int ) max.getY() );
					}
					String maxUnit = fragment.getString( R.string.ma );
					String maxText = maxBuilder.append ( maxValue + " " + maxUnit ).toString ();
					tvMaxValue.setText ( maxText );
				}
			}
		}
		return Unit.INSTANCE;
	}
}
