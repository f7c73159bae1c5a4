/*
 * Bundles many small UI and metadata tasks into one Runnable. The integer kind chooses the action,
 * and target is cast to the type that kind expects. A kind paired with a target of another type
 * fails with a ClassCastException when run. Each case returns right after its action. Any kind
 * without its own case falls to the default toast. Kind 0 is the tick that BatteryViewModel
 * schedules every second.
 */
package app.battery;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager2.widget.ViewPager2;

import app.chart.ui.ChartFragment;
import app.chart.ui.DetailChartFragment;
import app.chart.ui.FloatStatsUpdater;
import app.chart.ui.IntStatsUpdater;
import app.chart.ui.SummaryChartFragment;
import app.chart.ui.UpdateStatsCoroutine;

import com.daldero.batterysense.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.metadata.KeysMap;
import com.google.firebase.crashlytics.internal.metadata.MetaDataStore;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.daldero.batterysense.ui.activity.detailHistory.ActivityDetailHistoryBinding;
import com.daldero.batterysense.ui.activity.detailHistory.CardHolder;
import com.daldero.batterysense.ui.activity.detailHistory.DetailHistoryActivity;
import com.daldero.batterysense.ui.activity.main.MainActivity;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import sections.CarouselBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Only the values 0 to 6, 13, 20 and 21 have their own case; every
     * other value goes to default.
     */
    public final int kind;
    /**
     * Untyped receiver of the action; its real type depends on kind.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Map snapshot = null;
        Integer height = null;
        switch (this.kind) {
            case 0:
                BatteryViewModel batteryViewModel = (BatteryViewModel) this.target;
                // Launches BatteryFlowStarter in the view model's scope rather than doing the work
                // on the scheduler thread, so the coroutine is cancelled when the view model is
                // cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(batteryViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryFlowStarter(batteryViewModel));
                return;
            case 1:
                Activity activity = (Activity) this.target;
                // Skips recreation of an activity that is already finishing.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    activity.recreate();
                }
                return;
            case 2:
                ChartFragment chartFragment = (ChartFragment) this.target;
                // Each chart kind, 2 to 4, starts its own updater coroutine in the fragment's
                // lifecycle scope, which is cancelled when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chartFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IntStatsUpdater(chartFragment, null));
                return;
            case 3:
                SummaryChartFragment summaryChartFragment = (SummaryChartFragment) this.target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(summaryChartFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FloatStatsUpdater(summaryChartFragment, null));
                return;
            case 4:
                DetailChartFragment detailChartFragment = (DetailChartFragment) this.target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(detailChartFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateStatsCoroutine(detailChartFragment, null));
                return;
            case 5:
                CarouselBinding carousel = (CarouselBinding) this.target;
                // The dots are not attached while the pager has no adapter. Otherwise
                // setViewPager2 binds them and refreshDots redraws them for the current pages.
                if (carousel.pager.getAdapter() != null) {
                    ViewPager2 pager = carousel.pager;
                    BaseDotsIndicator indicatorView = carousel.dotsIndicator;
                    indicatorView.setViewPager2(pager);
                    indicatorView.refreshDots();
                }
                return;
            case 6:
                UserMetadata.SerializeableKeysMap keysWriter = (UserMetadata.SerializeableKeysMap) this.target;
                // The pending task is cleared first, so a change arriving during this write can
                // schedule another one.
                keysWriter.pendingTask.set(null);
                synchronized (keysWriter) {
                    // Only a marked reference leads to a write, so the mark works as a dirty flag.
                    if (keysWriter.keysReference.isMarked()) {
                        KeysMap keyValueMap = keysWriter.keysReference.getReference();
                        synchronized (keyValueMap) {
                            // The copy is taken under the map's own lock and wrapped as
                            // unmodifiable, so the write below sees a fixed set of entries even if
                            // the map changes afterwards.
                            snapshot = Collections.unmodifiableMap(new HashMap(keyValueMap.entries));
                        }
                        AtomicMarkableReference keysReference = keysWriter.keysReference;
                        // Keeps the same map but clears the mark, so the same contents are not
                        // written again until the reference is marked anew.
                        keysReference.set((KeysMap) keysReference.getReference(), false);
                    }
                }
                // The write runs after both locks are released, so neither monitor is held during
                // it. snapshot stays null when the reference was unmarked, and then nothing is
                // written.
                if (snapshot != null) {
                    UserMetadata sessionMetadata = keysWriter.owner;
                    sessionMetadata.store.writeKeyData(sessionMetadata.sessionId, snapshot, keysWriter.isInternal);
                    return;
                }
                return;
            case 13:
                View view = (View) this.target;
                // getSystemService with a Class argument needs API level 23 or above.
                // SHOW_IMPLICIT makes this an implicit request for the keyboard rather than a
                // forced one.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
            case 20:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            case 21:
                DetailHistoryActivity detailHistoryActivity = (DetailHistoryActivity) this.target;
                ActivityDetailHistoryBinding historyBinding = detailHistoryActivity.binding;
                if (historyBinding != null) {
                    CardHolder cardHolder = historyBinding.content;
                    if (cardHolder != null) {
                        MaterialCardView card = cardHolder.card;
                        if (card != null) {
                            // height stays null if the binding, holder or card is missing.
                            // checkNotNull then throws rather than storing a null height.
                            height = card.getHeight();
                        }
                    }
                }
                Intrinsics.checkNotNull(height);
                // The height is saved before the card is hidden, because a GONE view takes no
                // space in later layout passes.
                detailHistoryActivity.cardHeight = height;
                ActivityDetailHistoryBinding historyBindingNow = detailHistoryActivity.binding;
                if (historyBindingNow != null) {
                    CardHolder cardHolderNow = historyBindingNow.content;
                    if (cardHolderNow != null) {
                        MaterialCardView cardNow = cardHolderNow.card;
                        if (cardNow != null) {
                            // Hiding happens only when the binding, holder and card are all still
                            // present; otherwise the card is left as it is.
                            cardNow.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
                return;
            default:
                // Reached by any kind without its own case, such as 7 or 22, so those kinds must
                // carry a MainActivity target.
                MainActivity mainActivity = (MainActivity) this.target;
                // Shows the notifications_off string as a long toast in the main activity's
                // context.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.notifications_off), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
