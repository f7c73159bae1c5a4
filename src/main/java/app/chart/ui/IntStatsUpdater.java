package app.chart.ui;

import E4.p_2;

import app.binding.ChartLayoutBinding;
import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;
import app.databinding.FragmentChartBinding;
import app.util.ui.ViewUtils;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Coroutine-style body that redraws the chart and rewrites the latest, minimum and maximum labels
 * from the whole-number series. A fresh instance is made for every run, so it holds no state
 * besides the fragment.
 */
public final class IntStatsUpdater extends y4.h implements p_2 {
	public final ChartFragment fragment;

	public IntStatsUpdater ( final ChartFragment fragment, final w4.d_2 completion ) {
		super ( 2, completion );
		this.fragment = fragment;
	}

	@Override
	public final w4.d_2 c ( final Object value, final w4.d_2 completion ) {
		return new IntStatsUpdater ( this.fragment, completion );
	}

	@Override
	public final Object h ( final Object p1, final Object p2 ) {
		// Builds a new instance bound to the given completion and runs it at once with the unit
		// value. The first argument is passed through but never stored.
		IntStatsUpdater updater = ( IntStatsUpdater ) this.c ( p1, ( w4.d_2 ) p2 );
		t4.k_2 unit = t4.k_2.a;
		updater.j ( unit );
		return unit;
	}

	@Override
	public final Object j ( final Object o ) {
		a.a_2.e0 ( o );
		ChartFragment fragment = this.fragment;
		FragmentChartBinding binding = fragment.binding;
		// The binding is null once the view is destroyed, so a run landing after that touches no
		// views and just returns.
		if ( binding != null ) {
			ChartLayoutBinding chartLayout = binding.chartLayout;
			// Declared once for both branches; it stays null only when the series has no entries,
			// and that case never reaches the max label.
			Integer maxValue = null;
			TextView tvMaxValue = ( TextView ) chartLayout.tvMaxValue;
			TextView tvMinValue = ( TextView ) chartLayout.tvMinValue;
			TextView tvLatestValue = ( TextView ) chartLayout.tvLatestValue;
			LineChart chart = ( LineChart ) chartLayout.chart;
			// The flag picks which shared series feeds the chart. Here the secondary series is
			// used.
			if ( x1.a_2.i_2 ) {
				// Data is refreshed before the chart is notified and invalidated, so the redraw
				// sees the current entries.
				SecondaryChartData.lineData.a ();
				chart.d ();
				chart.invalidate ();
				ArrayList entries = SecondaryChartData.entries;
				// With no entries all three labels keep their previous text.
				if ( !entries.isEmpty () ) {
					// The last entry is the latest reading. Its float value is cast to int, which
					// truncates toward zero, so 37.9 shows as 37.
					String latest = String.valueOf ( ( int ) ( ( S0.c_2 ) entries.get ( u4.j_2.V ( entries ) ) ).o );
					String unit = fragment.m ( 2131886330 );
					tvLatestValue.setText ( ViewUtils.buildSpannedTitle ( fragment.M (), latest, unit ) );

					// entry with the smallest value
					StringBuilder minBuilder = new StringBuilder ();
					// Linear scan for the smallest value. Float.compare keeps the first of equal
					// values and orders NaN above every number, so NaN is never picked as the
					// minimum.
					Iterator iterator = entries.iterator ();
					Object minEntry;
					if ( !iterator.hasNext () ) {
						minEntry = null;
					} else {
						minEntry = iterator.next ();
						if ( iterator.hasNext () ) {
							float minEntryValue = ( ( S0.c_2 ) minEntry ).o;
							do {
								Object next = iterator.next ();
								float nextValue = ( ( S0.c_2 ) next ).o;
								if ( Float.compare ( minEntryValue, nextValue ) > 0 ) {
									minEntry = next;
									minEntryValue = nextValue;
								}
							} while ( iterator.hasNext () );
						}
					}
					S0.c_2 min = ( S0.c_2 ) minEntry;
					Integer minValue;
					// Null only for an empty list, which the isEmpty check already rules out; with
					// that check in place the label never reads "null".
					if ( min != null ) {
						minValue = Integer.valueOf ( ( int ) min.o );
					} else {
						minValue = null;
					}
					String minUnit = fragment.m ( 2131886330 );
					String minText = minBuilder.append ( minValue + " " + minUnit ).toString ();
					tvMinValue.setText ( minText );

					// entry with the largest value
					StringBuilder maxBuilder = new StringBuilder ();
					// Same scan for the largest value. Ties keep the first entry, and a NaN value
					// wins here because Float.compare ranks it highest.
					Iterator iterator1 = entries.iterator ();
					Object maxEntry;
					if ( !iterator1.hasNext () ) {
						maxEntry = null;
					} else {
						maxEntry = iterator1.next ();
						if ( iterator1.hasNext () ) {
							float maxEntryValue = ( ( S0.c_2 ) maxEntry ).o;
							do {
								Object next = iterator1.next ();
								float nextValue = ( ( S0.c_2 ) next ).o;
								if ( Float.compare ( maxEntryValue, nextValue ) < 0 ) {
									maxEntry = next;
									maxEntryValue = nextValue;
								}
							} while ( iterator1.hasNext () );
						}
					}
					S0.c_2 max = ( S0.c_2 ) maxEntry;
					if ( max != null ) {
						// Truncates like the other labels, so 41.6 is shown as 41.
						maxValue = Integer.valueOf ( ( int ) max.o );
					}
					String maxUnit = fragment.m ( 2131886330 );
					String maxText = maxBuilder.append ( maxValue + " " + maxUnit ).toString ();
					tvMaxValue.setText ( maxText );
				}
			} else {
				// Same steps as the branch above, applied to the primary series.
				ChartData.lineData.a ();
				chart.d ();
				chart.invalidate ();
				ArrayList entries = ChartData.entries;
				if ( !entries.isEmpty () ) {
					String latest = String.valueOf ( ( int ) ( ( S0.c_2 ) entries.get ( u4.j_2.V ( entries ) ) ).o );
					String unit = fragment.m ( 2131886330 );
					tvLatestValue.setText ( ViewUtils.buildSpannedTitle ( fragment.M (), latest, unit ) );

					// entry with the smallest value
					StringBuilder minBuilder = new StringBuilder ();
					Iterator iterator = entries.iterator ();
					Object minEntry;
					if ( !iterator.hasNext () ) {
						minEntry = null;
					} else {
						minEntry = iterator.next ();
						if ( iterator.hasNext () ) {
							float minEntryValue = ( ( S0.c_2 ) minEntry ).o;
							do {
								Object next = iterator.next ();
								float nextValue = ( ( S0.c_2 ) next ).o;
								if ( Float.compare ( minEntryValue, nextValue ) > 0 ) {
									minEntry = next;
									minEntryValue = nextValue;
								}
							} while ( iterator.hasNext () );
						}
					}
					S0.c_2 min = ( S0.c_2 ) minEntry;
					Integer minValue;
					if ( min != null ) {
						minValue = Integer.valueOf ( ( int ) min.o );
					} else {
						minValue = null;
					}
					String minUnit = fragment.m ( 2131886330 );
					String minText = minBuilder.append ( minValue + " " + minUnit ).toString ();
					tvMinValue.setText ( minText );

					// entry with the largest value
					StringBuilder maxBuilder = new StringBuilder ();
					Iterator iterator1 = entries.iterator ();
					Object maxEntry;
					if ( !iterator1.hasNext () ) {
						maxEntry = null;
					} else {
						maxEntry = iterator1.next ();
						if ( iterator1.hasNext () ) {
							float maxEntryValue = ( ( S0.c_2 ) maxEntry ).o;
							do {
								Object next = iterator1.next ();
								float nextValue = ( ( S0.c_2 ) next ).o;
								if ( Float.compare ( maxEntryValue, nextValue ) < 0 ) {
									maxEntry = next;
									maxEntryValue = nextValue;
								}
							} while ( iterator1.hasNext () );
						}
					}
					S0.c_2 max = ( S0.c_2 ) maxEntry;
					if ( max != null ) {
						maxValue = Integer.valueOf ( ( int ) max.o );
					}
					String maxUnit = fragment.m ( 2131886330 );
					String maxText = maxBuilder.append ( maxValue + " " + maxUnit ).toString ();
					tvMaxValue.setText ( maxText );
				}
			}
		}
		return t4.k_2.a;
	}
}
