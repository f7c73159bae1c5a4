package app.battery;

import activity.ActivityTask;
import activity.DrawnExecutor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.B_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.Y_2;
import androidx.lifecycle.r_2;
import androidx.viewpager2.widget.ViewPager2;

import buffers.BufferUtils;

import callbacks.LoaderCallback;

import app.chart.ui.ChartFragment;
import app.chart.ui.DetailChartFragment;
import app.chart.ui.FloatStatsUpdater;
import app.chart.ui.IntStatsUpdater;
import app.chart.ui.SummaryChartFragment;
import app.chart.ui.UpdateStatsCoroutine;

import checks.ArgChecks;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;
import com.daldero.batterysense.ui.activity.main.MainActivity;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import coroutines.CoroutineBuilders;

import crash.KeyValueMap;
import crash.KeyValueStore;

import drag.DragHelper;

import emoji.FontMetadataLoader;

import endicon.DropdownDelegate;
import endicon.IconToggleDelegate;

import events.EventSource;

import fontfetch.FontFetcher;

import fonts.FontResult;

import fontsupport.FontSupport;

import fragments.FragmentBase;
import fragments.ListenerOwner;
import fragments.ViewOwner;

import indicator.BaseIndicatorView;

import iteration.IteratorUtils;

import keys.PendingKeysWriter;

import layout.ChartLayoutBinding;

import listeners.ListenerAdapter;

import observers.DataObserverAdapter;

import pager.PagerAttacher;

import queue.EventQueue;

import recreate.LifecycleCheckCallbacks;
import recreate.RecreateHelper;

import recycler.RecyclerAdapter;

import session.SessionMetadata;

import app.alarm.settings.ProviderLambda;

import sheet.SettleTracker;

import tasks.TaskRunnable;

import tracing.TraceGuard;

import typeface.TypefaceHelper;

import views.ViewBinding;

import widget.CardHolder;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one deferred action, picked by kind. The target must be the type that kind casts it to, or
 * run() throws ClassCastException. Kinds not listed, including negative ones, fall to the default
 * branch.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Fetches the emoji font, builds its metadata and reports the outcome to the loader's callback.
    private final void loadMetadata() {
        FontMetadataLoader loader = (FontMetadataLoader) this.target;
        // If no callback is registered, return before fetching so no font work is done for nobody.
        synchronized (loader.lock) {
            if (loader.loaderCallback == null) {
                return;
            }
        }
        try {
            FontResult font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any non-zero result is thrown here and caught below, so the callback learns of it
            // through onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            ChartLayoutBinding repo;
            try {
                int apiLevel = TraceGuard.apiLevel;
                // The trace sections nest: this outer one closes at the outer finally. The inner
                // ones close in their own finally blocks, so begin and end stay paired even when a
                // step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontFetcher fontFetcher = loader.fontFetcher;
                Context context = loader.context;
                fontFetcher.getClass();
                FontResult[] fonts = new FontResult[]{font};
                FontSupport impl = TypefaceHelper.impl;
                LoaderCallback.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = BufferUtils.mapFile(loader.context, font.uri);
                // Both the mapped file and the typeface are needed for the metadata repo, so a
                // null from either counts as a failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new ChartLayoutBinding(typeface, FontSupport.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read under the lock because it may be cleared at any time. If it is
            // null, the built repo is simply dropped.
            synchronized (loader.lock) {
                LoaderCallback callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            loader.cleanUp();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                LoaderCallback callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        Map map = null;
        Integer num = null;
        switch (this.kind) {
            case 0:
                BatteryViewModel batteryViewModel = (BatteryViewModel) this.target;
                CoroutineBuilders.launch(Y_2.h(batteryViewModel), null, new BatteryFlowStarter(batteryViewModel, null), 3);
                return;
            case 1:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone, because recreating it would be wasted work.
                if (!activity.isFinishing()) {
                    int i = Build.VERSION.SDK_INT;
                    // From API 28, plain recreate() is used with no reflection.
                    if (i >= 28) {
                        Class activityThreadClass = RecreateHelper.activityThreadClass;
                        activity.recreate();
                        return;
                    }
                    Class activityThreadClass = RecreateHelper.activityThreadClass;
                    // Only API 26 and 27 need the reflective relaunch method. Other levels below
                    // 28 still take the guarded path but call recreate() inside it.
                    boolean useRelaunch = i == 26 || i == 27;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    // Below API 28 try a relaunch through the activity thread; any failure falls back to recreate().
                    if ((!useRelaunch || relaunchMethod != null) && (RecreateHelper.performStopMethodLegacy != null || RecreateHelper.performStopMethod != null)) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // The lifecycle callbacks are registered before the relaunch,
                                    // and the token is posted to them, so they are in place before
                                    // the relaunch takes effect.
                                    LifecycleCheckCallbacks callbacks = new LifecycleCheckCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    handler.post(new TaskRunnable(callbacks, 1, token));
                                    try {
                                        if (i == 26 || i == 27) {
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // This is posted in finally, so it is queued even if
                                        // invoke throws.
                                        handler.post(new TaskRunnable(application, 2, callbacks));
                                    }
                                    // This return is reached only after a successful relaunch.
                                    // Every failure, including a null token or thread or any
                                    // reflective exception, falls through to recreate() below.
                                    return;
                                }
                            }
                        } catch (Throwable th) {
                        }
                    }
                    activity.recreate();
                }
                return;
            case 2:
                ChartFragment chartFragment = (ChartFragment) this.target;
                CoroutineBuilders.launch(Y_2.f(chartFragment), null, new IntStatsUpdater(chartFragment, null), 3);
                return;
            case 3:
                SummaryChartFragment summaryChartFragment = (SummaryChartFragment) this.target;
                CoroutineBuilders.launch(Y_2.f(summaryChartFragment), null, new FloatStatsUpdater(summaryChartFragment, null), 3);
                return;
            case 4:
                DetailChartFragment detailChartFragment = (DetailChartFragment) this.target;
                CoroutineBuilders.launch(Y_2.f(detailChartFragment), null, new UpdateStatsCoroutine(detailChartFragment, null), 3);
                return;
            case 5:
                ViewBinding viewBinding = (ViewBinding) this.target;
                // Without an adapter the indicator is not wired at all; nothing is thrown on this
                // path.
                if (((ViewPager2) viewBinding.viewPager).getAdapter() != null) {
                    ViewPager2 viewPager2 = (ViewPager2) viewBinding.viewPager;
                    BaseIndicatorView indicatorView = (WormDotsIndicator) viewBinding.dotsIndicator;
                    RecyclerAdapter adapter = viewPager2.getAdapter();
                    if (adapter != null) {
                        ProviderLambda providerLambda = new ProviderLambda(16, indicatorView);
                        // The observer lets the indicator react to adapter data changes, and
                        // refreshDots draws the current state once right away.
                        adapter.registerObserver(new DataObserverAdapter(1, providerLambda));
                        indicatorView.setPager(new PagerAttacher(viewPager2, 6, false));
                        indicatorView.refreshDots();
                        return;
                    }
                    throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
                }
                return;
            case 6:
                PendingKeysWriter keysWriter = (PendingKeysWriter) this.target;
                ((AtomicReference) keysWriter.pendingTask).set(null);
                synchronized (keysWriter) {
                    if (((AtomicMarkableReference) keysWriter.keysReference).isMarked()) {
                        // The map is copied while its own lock is held and wrapped unmodifiable.
                        // The write below then works on a stable snapshot without holding either
                        // lock.
                        KeyValueMap keyValueMap = (KeyValueMap) ((AtomicMarkableReference) keysWriter.keysReference).getReference();
                        synchronized (keyValueMap) {
                            map = Collections.unmodifiableMap(new HashMap(keyValueMap.entries));
                        }
                        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) keysWriter.keysReference;
                        // Clearing the mark means the same keys are not written again until
                        // something marks them changed.
                        atomicMarkableReference.set((KeyValueMap) atomicMarkableReference.getReference(), false);
                    }
                }
                if (map != null) {
                    SessionMetadata sessionMetadata = (SessionMetadata) keysWriter.owner;
                    ((KeyValueStore) sessionMetadata.store).writeKeys((String) sessionMetadata.sessionId, map, keysWriter.isInternal);
                    return;
                }
                return;
            case 7:
                ((CarouselLayoutManager) this.target).o0();
                return;
            case 8:
                P_2 lifecycleOwner = (P_2) this.target;
                ArgChecks.checkParameter(lifecycleOwner, "this$0");
                int i3 = lifecycleOwner.p;
                B_2 registry = lifecycleOwner.t;
                // ON_PAUSE is dispatched only when p is 0. ON_STOP also needs o to be 0 and q to
                // be set, so it can follow a pause sent in this same run or an earlier one.
                if (i3 == 0) {
                    lifecycleOwner.q = true;
                    registry.d(r_2.ON_PAUSE);
                }
                if (lifecycleOwner.o == 0 && lifecycleOwner.q) {
                    registry.d(r_2.ON_STOP);
                    lifecycleOwner.r = true;
                    return;
                }
                return;
            case 9:
                DrawnExecutor drawnExecutor = (DrawnExecutor) this.target;
                Runnable runnable = drawnExecutor.pendingRunnable;
                if (runnable != null) {
                    // The runnable is cleared only after it returns. If it throws, it stays
                    // pending.
                    runnable.run();
                    drawnExecutor.pendingRunnable = null;
                    return;
                }
                return;
            case 10:
                ActivityTask.runTask((ActivityTask) this.target);
                return;
            case 11:
                loadMetadata();
                return;
            case 12:
                ((com.google.android.material.timepicker.e_2) this.target).m();
                return;
            case 13:
                View view = (View) this.target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 14:
                FragmentBase fragment = (FragmentBase) this.target;
                ViewOwner viewOwner = fragment.viewOwner;
                Bundle bundle = fragment.savedViewState;
                // The saved view state is restored once and then dropped, so a later run cannot
                // apply stale state again.
                viewOwner.stateController.restore(bundle);
                fragment.savedViewState = null;
                return;
            case 15:
                Iterator iterator = ((ListenerOwner) this.target).listeners.iterator();
                // The listener collection is expected to be empty; any element makes this throw.
                if (!iterator.hasNext()) {
                    return;
                }
                throw IteratorUtils.unexpectedElement(iterator);
            case 16:
                EventSource eventSource = (EventSource) this.target;
                eventSource.getClass();
                ListenerAdapter listenerAdapter = new ListenerAdapter(15, eventSource);
                ((EventQueue) eventSource.queue).post(listenerAdapter);
                return;
            case 17:
                SettleTracker settleTracker = (SettleTracker) this.target;
                // Resetting posted lets a new settle step be posted, including the one that
                // settleTo may post next.
                settleTracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the step repeats. Once it stops, the
                // target state is applied only when h equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTracker.settleTo(settleTracker.targetState);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(settleTracker.targetState);
                    return;
                } else {
                    return;
                }
            case 18:
                IconToggleDelegate iconToggleDelegate = (IconToggleDelegate) this.target;
                iconToggleDelegate.refreshIcon(true);
                return;
            case 19:
                DropdownDelegate dropdownDelegate = (DropdownDelegate) this.target;
                boolean isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                // The checked state is updated from the live popup state before the flag is
                // stored, so both agree.
                dropdownDelegate.updateChecked(isPopupShowing);
                dropdownDelegate.dropdownShowing = isPopupShowing;
                return;
            case 20:
                ((TextInputLayout) this.target).r.requestLayout();
                return;
            case 21:
                DetailHistoryActivity detailHistoryActivity = (DetailHistoryActivity) this.target;
                ChartLayoutBinding chartLayoutBinding = detailHistoryActivity.binding;
                if (chartLayoutBinding != null) {
                    CardHolder cardHolder = (CardHolder) chartLayoutBinding.content;
                    if (cardHolder != null) {
                        MaterialCardView materialCardView = (MaterialCardView) cardHolder.card;
                        if (materialCardView != null) {
                            // num stays null if the binding, holder or card is missing.
                            // checkNotNull then throws rather than storing a null height.
                            num = materialCardView.getHeight();
                        }
                    }
                }
                ArgChecks.checkNotNull(num);
                // The height is read before the card is set to GONE (8), because a gone view takes
                // no space in later layouts.
                detailHistoryActivity.cardHeight = num;
                ChartLayoutBinding chartLayoutBinding2 = detailHistoryActivity.binding;
                if (chartLayoutBinding2 != null) {
                    CardHolder cardHolder2 = (CardHolder) chartLayoutBinding2.content;
                    if (cardHolder2 != null) {
                        MaterialCardView materialCardView2 = (MaterialCardView) cardHolder2.card;
                        if (materialCardView2 != null) {
                            materialCardView2.setVisibility(8);
                            return;
                        }
                    }
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(mainActivity, mainActivity.getString(2131886429), 1).show();
                return;
        }
    }
}
