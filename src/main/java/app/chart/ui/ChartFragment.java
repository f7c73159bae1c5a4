/*
 * Hosts the battery line chart screen: it inflates the chart layout, styles and colors one of two
 * shared chart data sets depending on ViewUtils.isCharging, and runs a one-second repeating task
 * on its own single-thread executor while resumed. startTimer creates the executor from
 * onViewCreated and onResume, and onPause and onDestroyView tear it down, with timerStarted
 * keeping at most one live executor. Both onAttach overloads build a wrapped context, create the
 * Hilt component lazily under a lock and inject once. The BatteryViewModel comes from a lazy
 * holder, and its chargingState is observed for the view's lifetime.
 */
package app.chart.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import androidx.core.graphics.ColorUtils;
import com.github.mikephil.charting.data.LineDataSet;
import com.daldero.batterysense.R;
import app.inject.FragmentComponentManager;
import app.inject.ViewContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.internal.Reflection;


import app.battery.BatteryViewModel;
import app.battery.DispatchRunnable;
import app.battery.ObserverWrapper;

import app.binding.ChartLayoutBinding;
import app.chart.data.ChartData;
import app.chart.data.SecondaryChartData;
import app.databinding.FragmentChartBinding;

import app.util.ui.ViewUtils;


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


import com.github.mikephil.charting.charts.LineChart;


import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ChartFragment extends Fragment implements GeneratedComponentManager<Object> {
	// region Members
	public final ViewModelLazy viewModel;
	/**
	 * Created at most once by generatedComponent; volatile so the unlocked null check there sees a
	 * fully published instance.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock;
	/**
	 * Non-null only between startTimer and the next onPause or onDestroyView; a shut-down executor
	 * accepts no new tasks, so a fresh one is made each time.
	 */
	public ScheduledExecutorService executor;
	/**
	 * Guards startTimer: onViewCreated and onResume both call it on first display, and this flag
	 * turns the second call into a no-op.
	 */
	public boolean timerStarted;
	/**
	 * Set in onCreateView and cleared in onDestroyView; readers such as IntStatsUpdater check it
	 * for null, so work arriving after the view is gone does nothing.
	 */
	public FragmentChartBinding binding;
	public ViewContextWrapper componentContext;
	/**
	 * Copied from the Hilt flag when the wrapper is made; getContext uses it to decide whether to
	 * return null while detached.
	 */
	public boolean contextInjected;
	public boolean injected = false;
	// endregion

	// region Initialization
	public ChartFragment() {
		componentLock = new Object();
		// The lazy holder takes the class plus store, factory and extras producers in the order
		// ViewModelLazy expects; the model is only built when viewModel.getValue() is first
		// called.
		viewModel = new ViewModelLazy (
				Reflection.getOrCreateKotlinClass(BatteryViewModel.class),
				new ProviderLambda(this, 0),
				new ProviderLambda(this, 2),
				new ProviderLambda(this, 1));
	}

	@Override
	public final void onAttach (final Context context ) {
		super.onAttach(context);
		ensureComponentContext();
		// The injected flag limits the component lookup to one run even though attachment can
		// reach both onAttach overloads.
		if (!injected) {
			injected = true;
			( (ChartFragment_GeneratedInjector) generatedComponent()).getClass();
		}
	}
	// endregion

	// region Overrides
	@Override
	public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
		var layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated through the clone receive the component context wrapper instead of the
		// plain host context.
		return layoutInflater.cloneInContext(new ViewContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Stops future runs of the repeating task while letting a run in progress finish; the
		// binding is then dropped so later runs find it null.
		if (executor != null) {
			executor.shutdown();
		}
		executor = null;
		timerStarted = false;
		binding = null;
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (executor != null) {
			executor.shutdown();
		}
		// Resetting timerStarted here lets the next onResume start a new executor.
		executor = null;
		timerStarted = false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		startTimer();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		var layout = inflater.inflate(R.layout.fragment_chart, container, false);

		var view = ViewBindings.findChildViewById(layout, R.id.chart_layout);
		// The root layout must contain the chart_layout child; if it does not, view creation fails
		// with that resource name in the message.
		if (view == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(
					layout.getResources().getResourceName(R.id.chart_layout)));
		}

		var chartLayoutBinding = ChartLayoutBinding.bind(view);
		// The cast requires fragment_chart's root view to be a FrameLayout.
		var frameLayout = (FrameLayout) layout;
		binding = new FragmentChartBinding ( frameLayout, chartLayoutBinding );
		return frameLayout;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		startTimer();

		// Picks the secondary data set while charging and the primary one otherwise; the chart
		// view is passed as null if the binding is gone.
		if (ViewUtils.isCharging) {
            ViewUtils.styleLineChart(SecondaryChartData.dataSet, SecondaryChartData.lineData, requireContext(),
                    binding != null ? binding.chartLayout.chart : null);
        } else {
            ViewUtils.styleLineChart(ChartData.dataSet, ChartData.lineData, requireContext(),
                    binding != null ? binding.chartLayout.chart : null);
        }

		// Coloring runs after styleLineChart; chargingState is then observed with the view
		// lifecycle owner, so the observer is removed when the view is destroyed.
		applyChartColors();

		((BatteryViewModel) viewModel.getValue()).chargingState
				.observe(getViewLifecycleOwner(), new ObserverWrapper (1, new HistoryUpdateLambda (0, this)));
	}
	// endregion

	// region Methods
	public final void ensureComponentContext() {
		// Builds the wrapper only once; later calls keep the first one.
		if (componentContext == null) {
			Context context = super.getContext();
			componentContext = new ViewContextWrapper(context, this);
			contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	/**
	 * Resolves the theme's colorPrimary and textColor and the charging_color resource, then, only
	 * if the view exists, tints the active data set's fill and line, the x-axis labels and the
	 * three value labels.
	 */
	public final void applyChartColors() {
		var primaryColor = new TypedValue();
		requireContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, primaryColor, true);
		var textColor = new TypedValue();
		requireContext().getTheme().resolveAttribute(android.R.attr.textColor, textColor, true);
		int color = requireActivity().getColor(R.color.charging_color);

		if (binding != null) {
			ChartLayoutBinding chartLayout = binding.chartLayout;
			TextView tvMaxValue = chartLayout.tvMaxValue;
			TextView tvMinValue = chartLayout.tvMinValue;
			TextView tvLatestValue = chartLayout.tvLatestValue;
			LineChart chart = chartLayout.chart;

			if (ViewUtils.isCharging) {
				LineDataSet dataSet = SecondaryChartData.dataSet;
				// fill below the line fades from the line color
				GradientDrawable drawable = new GradientDrawable();
				// Alpha 50 and 10 out of 255 give about 20% opacity at the top fading to about 4%
				// at the bottom.
				drawable.setColors(new int[]{ColorUtils.setAlphaComponent(color, 50), ColorUtils.setAlphaComponent(color, 10)});
				drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
				drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				drawable.setShape(GradientDrawable.RECTANGLE);
				dataSet.setFillDrawable(drawable);
				dataSet.setColor(color);
				chart.getXAxis().setTextColor(color);
				tvLatestValue.setTextColor(color);
				tvMinValue.setTextColor(color);
				tvMaxValue.setTextColor(color);
            } else {
				LineDataSet dataSet = ChartData.dataSet;
				int primary = primaryColor.data;
				// fill below the line fades from the theme's primary color
				GradientDrawable drawable = new GradientDrawable();
				drawable.setColors(new int[]{ColorUtils.setAlphaComponent(primary, 50), ColorUtils.setAlphaComponent(primary, 10)});
				drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
				drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
				drawable.setShape(GradientDrawable.RECTANGLE);
				dataSet.setFillDrawable(drawable);
				dataSet.setColor(primary);
				chart.getXAxis().setTextColor(primary);
				// Outside charging the value labels use the theme text color rather than the
				// primary color used for the line and axis.
				tvLatestValue.setTextColor(textColor.data);
				tvMinValue.setTextColor(textColor.data);
				tvMaxValue.setTextColor(textColor.data);
            }
		}
	}

	public final void startTimer() {
		if (!timerStarted) {
			// Fixed-delay scheduling runs the task at once, then waits one second after each run
			// ends, so runs never overlap.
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
	public final Object generatedComponent() {
		// Double-checked locking: the second check inside the lock stops two threads from each
		// building a manager.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this,
				super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// While detached and with the Hilt flag unset, no context is reported.
		if (super.getContext() == null && !contextInjected) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		var viewContextWrapper = componentContext;
		// Re-attaching to a different activity while a wrapper already exists fails here, since
		// the wrapper still holds the old context.
		Preconditions.checkState(viewContextWrapper == null
						|| FragmentComponentManager.unwrapContext(viewContextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		if ( !injected) {
			injected = true;
			( (ChartFragment_GeneratedInjector) generatedComponent()).getClass();
		}
	}
	// endregion

}
