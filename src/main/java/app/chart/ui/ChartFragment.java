package app.chart.ui;

import app.R;

import app.battery.BatteryViewModel;
import app.battery.DispatchRunnable;
import app.battery.ObserverWrapper;

import app.binding.ChartLayoutBinding;
import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;
import app.databinding.FragmentChartBinding;

import app.util.ui.ViewUtils;

import F4.p_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;

import com.github.mikephil.charting.charts.LineChart;

import f0.z_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Chart screen that polls once a second while visible and redraws from one of two shared data
 * series, chosen by a global flag.
 */
public final class ChartFragment extends z_2 implements q4.b_2 {
	// region Members
	public final e0_2 viewModel;
	public volatile o4.f_2 componentManager;
	public final Object componentLock;
	public ScheduledExecutorService executor;
	public boolean timerStarted;
	public FragmentChartBinding binding;
	public o4.j_2 componentContext;
	public boolean contextInjected;
	public boolean injected = false;
	// endregion

	// region Initialization
	public ChartFragment() {
		// Must exist before the component manager is first requested, since double-checked
		// creation locks on it.
		componentLock = new Object();
		viewModel = new e0_2 (
				p_2.a(BatteryViewModel.class),
				new ChartViewModelGetter(this, 0),
				new ChartViewModelGetter(this, 2),
				new ChartViewModelGetter(this, 1));
	}

	@Override
	public final void w (final Context context ) {
		super.w(context);
		ensureComponentContext();
		// Injection runs at most once, however many times attach is called.
		if (!injected) {
			injected = true;
			( (ChartFragment_GeneratedInjector) c()).getClass();
		}
	}
	// endregion

	// region Overrides
	@Override
	public final LayoutInflater C(final Bundle savedInstanceState) {
		var layoutInflater = super.C(savedInstanceState);
		// The clone wraps the inflater with this fragment so views inflate against the component
		// context.
		return layoutInflater.cloneInContext(new o4.j_2(layoutInflater, this));
	}

	@Override
	public final void z() {
		// View teardown stops the poller and drops the binding. Queued updates then see a null
		// binding and skip.
		S = true;
		if (executor != null) {
			executor.shutdown();
		}
		executor = null;
		timerStarted = false;
		binding = null;
	}

	@Override
	public final void D() {
		// Pausing stops polling but keeps the binding. Clearing the flag lets the resume path
		// start a new executor.
		S = true;
		if (executor != null) {
			executor.shutdown();
		}
		executor = null;
		timerStarted = false;
	}

	@Override
	public final void E() {
		S = true;
		startTimer();
	}

	@Override
	public final View y(final LayoutInflater inflater,
							 final ViewGroup container) {
		// Inflation fails fast with the resource name if the chart layout is missing, instead of
		// crashing later with a null binding.
		var layout = inflater.inflate(R.layout.fragment_chart, container, false);

		var view = x1.a_2.n(layout, R.id.chart_layout);
		if (view == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(
					layout.getResources().getResourceName(R.id.chart_layout)));
		}

		var chartLayoutBinding = ChartLayoutBinding.bind(view);
		var frameLayout = (FrameLayout) layout;
		binding = new FragmentChartBinding ( frameLayout, chartLayoutBinding );
		return frameLayout;
	}

	@Override
	public final void I(View view) {
		// Guarded by timerStarted, so calling it here and again on resume makes only one executor.
		startTimer();

		if (x1.a_2.i_2) {
            ViewUtils.styleLineChart(SecondaryChartData.dataSet, SecondaryChartData.lineData, M(),
                    binding != null ? (LineChart) binding.chartLayout.chart : null);
        } else {
            ViewUtils.styleLineChart(ChartData.dataSet, ChartData.lineData, M(),
                    binding != null ? (LineChart) binding.chartLayout.chart : null);
        }

		// Must follow styling, because it replaces the data set's fill drawable and colours.
		applyChartColors();

		((BatteryViewModel) viewModel.getValue()).chargingState
				.d(n(), new ObserverWrapper (1, new ChartFragmentObserver (0, this)));
	}
	// endregion

	// region Methods
	public final void ensureComponentContext() {
		if (componentContext == null) {
			Context context = super.j();
			componentContext = new o4.j_2(context, this);
			contextInjected = A2.b_2.D(super.j());
		}
	}

	public final void applyChartColors() {
		var primaryColor = new TypedValue();
		M().getTheme().resolveAttribute(android.R.attr.colorPrimary, primaryColor, true);
		var textColor = new TypedValue();
		M().getTheme().resolveAttribute(android.R.attr.textColor, textColor, true);
		int color = L().getColor(2131034226);

		if (binding != null) {
			ChartLayoutBinding chartLayout = binding.chartLayout;
			TextView tvMaxValue = (TextView) chartLayout.tvMaxValue;
			TextView tvMinValue = (TextView) chartLayout.tvMinValue;
			TextView tvLatestValue = (TextView) chartLayout.tvLatestValue;
			LineChart chart = (LineChart) chartLayout.chart;

			if (x1.a_2.i_2) {
				S0.e_2 dataSet = SecondaryChartData.dataSet;
				// fill below the line fades from the line color
				GradientDrawable drawable = new GradientDrawable();
				// The gradient fades from alpha 50 at the top to alpha 10 at the bottom of the
				// same colour.
				drawable.setColors(new int[]{G.a_2.e(color, 50), G.a_2.e(color, 10)});
				drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
				drawable.setGradientType(0);
				drawable.setShape(0);
				dataSet.y = drawable;
				dataSet.e(color);
				chart.getXAxis().e = color;
				tvLatestValue.setTextColor(color);
				tvMinValue.setTextColor(color);
				tvMaxValue.setTextColor(color);
            } else {
				S0.e_2 dataSet = ChartData.dataSet;
				int primary = primaryColor.data;
				// fill below the line fades from the theme's primary color
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColors(new int[]{G.a_2.e(primary, 50), G.a_2.e(primary, 10)});
				drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
				drawable.setGradientType(0);
				drawable.setShape(0);
				dataSet.y = drawable;
				dataSet.e(primary);
				chart.getXAxis().e = primary;
				// In this branch the labels use the theme text colour and the line uses the
				// primary colour; the other branch uses one fixed colour for everything.
				tvLatestValue.setTextColor(textColor.data);
				tvMinValue.setTextColor(textColor.data);
				tvMaxValue.setTextColor(textColor.data);
            }
		}
	}

	public final void startTimer() {
		if (!timerStarted) {
			// No initial delay and one second between runs, measured from the end of each run, so
			// slow updates never overlap.
			executor = Executors.newSingleThreadScheduledExecutor();
			if (executor != null) {
				executor.scheduleWithFixedDelay(new DispatchRunnable(2, this),
						0L, 1L, TimeUnit.SECONDS);
			}

			timerStarted = true;
		}
	}
	// endregion

	// region Interface members
	@Override
	public final Object c() {
		// Double-checked lazy creation. The volatile field keeps other threads from seeing a
		// half-built manager.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new o4.f_2(this);
				}
			}
		}
		return componentManager.c();
	}

	@Override
	public final g0_2 g() {
		return ViewUtils.provideDependencies(this,
				super.g());
	}

	@Override
	public final Context j() {
		// Returns null before attach unless the context was injected, so callers see no context
		// instead of a wrapper around null.
		if (super.j() == null && !contextInjected) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	@Override
	public final void v(final Activity activity) {
		S = true;
		var viewContextWrapper = componentContext;
		// Re-attaching to a different activity fails this check, because a retained fragment would
		// keep a stale component context.
		A2.b_2.l(viewContextWrapper == null
						|| o4.f_2.b(viewContextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		if ( !injected) {
			injected = true;
			( (ChartFragment_GeneratedInjector) c()).getClass();
		}
	}
	// endregion

}
