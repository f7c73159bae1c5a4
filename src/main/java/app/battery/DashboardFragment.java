/*
 * Shows the battery dashboard and connects its views to a view model that is shared with the host
 * activity. onCreateView builds a ChartLayoutBinding by finding every required view, and throws as
 * soon as one is missing. onViewCreated registers a power connect/disconnect receiver, sets up the
 * carousel, observes batteryState through a DashboardUpdater and starts the monitoring service.
 * onResume starts polling, and onPause and onStop shut the view model's scheduler down. The Hilt
 * component is created lazily under double-checked locking and injected once per instance, and the
 * fragment's context is replaced by a ViewContextWrapper.
 */
package app.battery;

import com.daldero.batterysense.R;
import header.HeaderBinding;

import app.inject.FragmentComponentManager;

import app.inject.ViewContextWrapper;

import app.alarm.settings.StoreLambda;
import app.permission.PermissionFragment;
import app.permission.PermissionRequest;

import adapters.CarouselAdapter;

import bindings.ChartLayoutBinding;

import maincard.MainCardBinding;

import sections.CarouselBinding;

import sections.PowerControlsBinding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.wave.MultiWaveHeader;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Job;

import org.lanbetec.bubbleemitter.BubbleEmitterView;

public final class DashboardFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null before onCreateView returns and again after onDestroyView, so every reader checks it
     * for null before touching views.
     */
    public ChartLayoutBinding binding;
    /**
     * Created once by initComponent and then reused; getContext returns it, and onAttach compares
     * its unwrapped base with the new activity.
     */
    public ViewContextWrapper componentContext;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled. When it is true,
     * getContext still returns the wrapper after the base context has gone null.
     */
    public boolean hasParentContext;
    /**
     * Resolved on the first getViewModel call. The store comes from requireActivity, so the
     * BatteryViewModel lives in the activity's store and outlives this fragment's view.
     */
    public final ViewModelLazy viewModelProvider;
    /**
     * One instance for the fragment's whole life. It is registered in each onViewCreated and
     * unregistered in the matching onDestroyView.
     */
    public final BatteryStateReceiver powerReceiver;
    /**
     * Volatile so the double-checked read in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock;
    /**
     * Shared by both onAttach overloads so that injection runs at most once per fragment instance.
     */
    public boolean injected;
    public Job bubbleJob;

    public DashboardFragment() {
        this.lock = new Object();
        this.injected = false;
        // ViewModelLazy takes the store, factory and extras producers in that order, which is why
        // the ComponentProvider indices are passed as 0, 2, 1 rather than 0, 1, 2.
        ViewModelLazy provider = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BatteryViewModel.class), new ComponentProvider(this, 0), new ComponentProvider(this, 2), new ComponentProvider(this, 1));
        this.viewModelProvider = provider;
        this.powerReceiver = new BatteryStateReceiver(0, this);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every view inflated through this inflater gets the component-aware wrapper as its
        // context instead of the raw activity context.
        return inflater.cloneInContext(new ViewContextWrapper(inflater, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Shutting the executor down, nulling it and clearing started lets the startPolling call
        // in onResume create a fresh scheduler. shutdown refuses new tasks but does not interrupt
        // a task that is already running.
        BatteryViewModel vm = getViewModel();
        ExecutorService executor = vm.scheduler;
        if (executor != null) {
            executor.shutdown();
        }
        vm.scheduler = null;
        vm.started = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        getViewModel().startPolling();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Same teardown as onPause. Because onPause normally runs first and nulls the scheduler,
        // the null check usually makes this a no-op.
        BatteryViewModel vm = getViewModel();
        ExecutorService executor = vm.scheduler;
        if (executor != null) {
            executor.shutdown();
        }
        vm.scheduler = null;
        vm.started = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The receiver only hears charger connect and disconnect broadcasts. Each registration
        // here must be matched by the unregister in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        requireContext().registerReceiver(this.powerReceiver, filter);
        // Reads the saved "capacity" preference, with 0 when nothing was stored yet. The value is
        // handed to DashboardUpdater as its starting capacity.
        int lastCapacity = getViewModel().batteryMonitor.dataSource.repository.prefs.getInt("capacity", 0);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's colorPrimary into typedValue, with references followed because the
        // last argument is true. The updater then reads the colour from it.
        requireContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        // pager stays null if binding is null. Both setAdapter and the delayed task tolerate that.
        ViewPager2 pager = null;
        ChartLayoutBinding chartLayoutBinding = this.binding;
        if (chartLayoutBinding != null) {
            pager = chartLayoutBinding.carousel.pager;
        }

        CarouselAdapter adapter = new CarouselAdapter(requireActivity(), 0);
        if (pager != null) {
            pager.setAdapter(adapter);
        }
        // Runs DispatchingTask on the main thread one second (1000 ms) later. By then the view may
        // already be destroyed, so the task gets the pager reference captured now.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchingTask(pager, 0, this), 1000L);
        MutableLiveData batteryState = getViewModel().batteryState;
        LifecycleOwner owner = getViewLifecycleOwner();
        DashboardUpdater observer = new DashboardUpdater(this, typedValue, lastCapacity);
        // Bound to the view lifecycle owner, so updates stop in onDestroyView and a recreated view
        // adds a fresh observer. Kind 0 makes ObserverWrapper cast its delegate to
        // DashboardUpdater.
        batteryState.observe(owner, new ObserverWrapper(0, observer));
        startMonitoring();
    }

    /** Starts the monitoring service and, on API 33+, asks for POST_NOTIFICATIONS through PermissionFragment. */
    public final void startMonitoring() {
        BatteryMonitorService.start(requireActivity());
        // The tag lookup keeps a second PermissionFragment from being added while one is still
        // attached, for example after the view is recreated. commit runs asynchronously, so the
        // fragment is found by tag only once the transaction has executed.
        if (Build.VERSION.SDK_INT >= 33 && getParentFragmentManager().findFragmentByTag("PermissionFragment") == null) {
            String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
            PermissionFragment permissionFragment = new PermissionFragment();
            new PermissionRequest(requireActivity(), permissions, permissionFragment);
            // Sets the callback before the fragment is added, so it is in place when the
            // permission request runs.
            permissionFragment.pendingCallback = new StoreLambda(permissionFragment, 6, permissions);
            getParentFragmentManager().beginTransaction().add(permissionFragment, "PermissionFragment").commit();
        }
    }

    /**
     * The first call creates or fetches the view model. It throws if the fragment is not attached,
     * because the store producer calls requireActivity.
     */
    public final BatteryViewModel getViewModel() {
        return (BatteryViewModel) this.viewModelProvider.getValue();
    }

    /**
     * Idempotent: later calls keep the first wrapper and flag. Callers run it only after
     * super.onAttach, or after getContext's null check, so super.getContext() is usually non-null
     * here.
     */
    public final void initComponent() {
        if (this.componentContext == null) {
            this.componentContext = new ViewContextWrapper(super.getContext(), this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Takes a View visibility constant such as View.GONE and applies it to four rows of the power
     * controls. Does nothing once the view is destroyed.
     */
    public final void setViewsVisibility(int visibility) {
        ChartLayoutBinding b = this.binding;
        if (b != null) {
            PowerControlsBinding controls = b.powerControls;
            controls.dischargeHeader.setVisibility(visibility);
            controls.screenOnRateRow.setVisibility(visibility);
            controls.screenOffRateRow.setVisibility(visibility);
            controls.drainRow.setVisibility(visibility);
        }
    }

    /**
     * Colours the wave's close and start ends and the bubble strokes with the given colour. Bubble
     * fill becomes opaque light grey (Color.rgb(236, 236, 236) = 0xFFECECEC) and highlights white
     * (0xFFFFFFFF). Each step rereads binding and skips itself when it is null.
     */
    public final void applyWaveColors(int color) {
        ChartLayoutBinding b;
        MainCardBinding mainCard;
        b = this.binding;
        if (b != null) {
            mainCard = b.mainCard;
            MultiWaveHeader wave = mainCard.waveHeader;
            wave.setCloseColor(color);
        }
        b = this.binding;
        if (b != null) {
            mainCard = b.mainCard;
            MultiWaveHeader wave = mainCard.waveHeader;
            wave.setStartColor(color);
        }
        b = this.binding;
        if (b != null) {
            mainCard = b.mainCard;
            BubbleEmitterView emitter = mainCard.bubbleEmitter;
            int alpha = BubbleEmitterView.DEFAULT_ALPHA;
            int lightGray = Color.rgb(236, 236, 236);
            int white = Color.rgb(255, 255, 255);
            emitter.strokePaint.setColor(color);
            emitter.fillPaint.setColor(lightGray);
            emitter.highlightPaint.setColor(white);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronised check skips the lock once the manager exists,
        // and the second check inside the lock stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's usual factory with Hilt's fragment factory, so view models created
        // with this fragment's own store can be injected.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the fix flag is false, as before
        // attach. Otherwise it always returns the wrapper, never the raw base context.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        initComponent();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper viewContextWrapper = this.componentContext;
        boolean sameContext = true;
        // On the first attach the wrapper is still null, so the check passes. On a later attach it
        // fails unless the wrapper's base is the same activity. A retained fragment re-attached to
        // a new activity therefore fails checkState.
        if (!(viewContextWrapper == null || FragmentComponentManager.unwrapContext(viewContextWrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponent();
        if (!this.injected) {
            this.injected = true;
            // the cast only checks that the component is this fragment's injector
            ((DashboardFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // With a host activity, androidx's Fragment.onAttach(Context) calls onAttach(Activity)
        // first, so the context check and injection usually happen there, and the injected flag
        // skips the cast here.
        super.onAttach(context);
        initComponent();
        if (!this.injected) {
            this.injected = true;
            ((DashboardFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // id reported when a view of the root layout is missing
        int missingId = R.id.header_section;
        // findChildViewById searches the subtrees of root's children, not root itself.
        View headerView = ViewBindings.findChildViewById(root, R.id.header_section);
        lookup: {
            if (headerView != null) {
                // Header views are checked inside HeaderBinding.bind, so a missing header child
                // fails there rather than in this method.
                HeaderBinding header = HeaderBinding.bind(headerView);
                missingId = R.id.carousel_section;
                View carouselView = ViewBindings.findChildViewById(root, R.id.carousel_section);
                if (carouselView != null) {
                    int carouselMissingId = R.id.dots_indicator;
                    WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(carouselView, R.id.dots_indicator);
                    if (dotsIndicator != null) {
                        carouselMissingId = R.id.dots_row;
                        if (ViewBindings.findChildViewById(carouselView, R.id.dots_row) != null) {
                            carouselMissingId = R.id.view_pager;
                            ViewPager2 pager = ViewBindings.findChildViewById(carouselView, R.id.view_pager);
                            if (pager != null) {
                                ConstraintLayout carouselLayout = (ConstraintLayout) carouselView;
                                CarouselBinding carousel = new CarouselBinding(dotsIndicator, pager);
                                missingId = R.id.main_card_section;
                                View mainCardView = ViewBindings.findChildViewById(root, R.id.main_card_section);
                                if (mainCardView != null) {
                                    int cardMissingId = R.id.bubble_emitter;
                                    BubbleEmitterView bubbleEmitterView = ViewBindings.findChildViewById(mainCardView, R.id.bubble_emitter);
                                    // For example, if tv_hint is absent, cardMissingId is tv_hint
                                    // when the check at that step fails. Control falls to the
                                    // throw after the nested block, and the message ends with
                                    // getResourceName's "package:id/tv_hint" form.
                                    if (bubbleEmitterView != null) {
                                        cardMissingId = R.id.card;
                                        if (ViewBindings.findChildViewById(mainCardView, R.id.card) != null) {
                                            cardMissingId = R.id.icon;
                                            if (ViewBindings.findChildViewById(mainCardView, R.id.icon) != null) {
                                                cardMissingId = R.id.row_level;
                                                if (ViewBindings.findChildViewById(mainCardView, R.id.row_level) != null) {
                                                    cardMissingId = R.id.row_capacity;
                                                    if (ViewBindings.findChildViewById(mainCardView, R.id.row_capacity) != null) {
                                                        cardMissingId = R.id.row_status;
                                                        if (ViewBindings.findChildViewById(mainCardView, R.id.row_status) != null) {
                                                            cardMissingId = R.id.tv_capacity;
                                                            TextView capacityText = ViewBindings.findChildViewById(mainCardView, R.id.tv_capacity);
                                                            if (capacityText != null) {
                                                                cardMissingId = R.id.tv_hint;
                                                                TextView hintText = ViewBindings.findChildViewById(mainCardView, R.id.tv_hint);
                                                                if (hintText != null) {
                                                                    cardMissingId = R.id.tv_info;
                                                                    TextView infoText = ViewBindings.findChildViewById(mainCardView, R.id.tv_info);
                                                                    if (infoText != null) {
                                                                        cardMissingId = R.id.tv_level;
                                                                        TextView levelText = ViewBindings.findChildViewById(mainCardView, R.id.tv_level);
                                                                        if (levelText != null) {
                                                                            cardMissingId = R.id.tv_remaining;
                                                                            TextView remainingText = ViewBindings.findChildViewById(mainCardView, R.id.tv_remaining);
                                                                            if (remainingText != null) {
                                                                                cardMissingId = R.id.tv_screen_off;
                                                                                TextView screenOffText = ViewBindings.findChildViewById(mainCardView, R.id.tv_screen_off);
                                                                                if (screenOffText != null) {
                                                                                    cardMissingId = R.id.tv_screen_on;
                                                                                    TextView screenOnText = ViewBindings.findChildViewById(mainCardView, R.id.tv_screen_on);
                                                                                    if (screenOnText != null) {
                                                                                        cardMissingId = R.id.tv_status;
                                                                                        TextView statusText = ViewBindings.findChildViewById(mainCardView, R.id.tv_status);
                                                                                        if (statusText != null) {
                                                                                            cardMissingId = R.id.tv_title;
                                                                                            // tv_title, card, icon and the three row views are
                                                                                            // only required to exist; they are not stored in
                                                                                            // MainCardBinding.
                                                                                            if (ViewBindings.findChildViewById(mainCardView, R.id.tv_title) != null) {
                                                                                                MultiWaveHeader multiWaveHeader = ViewBindings.findChildViewById(mainCardView, R.id.wave_header);
                                                                                                if (multiWaveHeader != null) {
                                                                                                    LinearLayout cardLayout = (LinearLayout) mainCardView;
                                                                                                    MainCardBinding mainCard = new MainCardBinding();
                                                                                                    mainCard.bubbleEmitter = bubbleEmitterView;
                                                                                                    mainCard.capacityText = capacityText;
                                                                                                    mainCard.hintText = hintText;
                                                                                                    mainCard.infoText = infoText;
                                                                                                    mainCard.levelText = levelText;
                                                                                                    mainCard.remainingText = remainingText;
                                                                                                    mainCard.screenOffText = screenOffText;
                                                                                                    mainCard.screenOnText = screenOnText;
                                                                                                    mainCard.statusText = statusText;
                                                                                                    mainCard.waveHeader = multiWaveHeader;
                                                                                                    missingId = R.id.stats_section;
                                                                                                    View controlsView = ViewBindings.findChildViewById(root, R.id.stats_section);
                                                                                                    if (controlsView != null) {
                                                                                                        // Like the header, the stats section's own children
                                                                                                        // are validated by PowerControlsBinding.bind.
                                                                                                        PowerControlsBinding powerControls = PowerControlsBinding.bind(controlsView);
                                                                                                        // R.id.card is searched again from root, so the card
                                                                                                        // inside the main card section also satisfies this
                                                                                                        // check.
                                                                                                        if (ViewBindings.findChildViewById(root, R.id.card) == null) {
                                                                                                            missingId = R.id.card;
                                                                                                        } else {
                                                                                                            missingId = R.id.tv_section_discharge;
                                                                                                            if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_section_discharge) != null) {
                                                                                                                missingId = R.id.tv_section_sleep;
                                                                                                                if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_section_sleep) != null) {
                                                                                                                    missingId = R.id.tv_section_usage;
                                                                                                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.tv_section_usage) != null) {
                                                                                                                        // Assumes the layout root is a NestedScrollView; a
                                                                                                                        // different root class throws ClassCastException
                                                                                                                        // here. binding is assigned before the view is
                                                                                                                        // returned, so onViewCreated can use it.
                                                                                                                        NestedScrollView scrollView = (NestedScrollView) root;
                                                                                                                        binding = new ChartLayoutBinding(scrollView, header, carousel, mainCard, powerControls);
                                                                                                                        return scrollView;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Reached when stats_section, card or a section
                                                                                                    // title is missing. Breaking out skips the card and
                                                                                                    // carousel throws and reports missingId from root's
                                                                                                    // resources.
                                                                                                    break lookup;
                                                                                                }
                                                                                                // Only wave_header is left unfound, so it is
                                                                                                // recorded before falling to the card throw.
                                                                                                cardMissingId = R.id.wave_header;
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
                                        }
                                    }
                                    throw new NullPointerException(("Missing required view with ID: ").concat(mainCardView.getResources().getResourceName(cardMissingId)));
                                }
                                // Reached when main_card_section itself is missing, with missingId
                                // already set to it.
                                break lookup;
                            }
                        }
                    }
                    throw new NullPointerException(("Missing required view with ID: ").concat(carouselView.getResources().getResourceName(carouselMissingId)));
                }
            }
        }
        // Reached when the header, the carousel section or a root-level view is missing.
        throw new NullPointerException(("Missing required view with ID: ").concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing binding makes late callbacks, such as the delayed pager task or
        // setViewsVisibility, see null instead of touching destroyed views.
        this.binding = null;
        // Unregisters the receiver registered in onViewCreated. Calling this without that earlier
        // registration throws IllegalArgumentException.
        requireContext().unregisterReceiver(powerReceiver);
    }

}
