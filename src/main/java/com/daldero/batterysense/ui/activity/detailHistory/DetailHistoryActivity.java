/*
 * Shows one recorded session. onCreate binds the layout's views, takes the session from the
 * "HISTORY" extra, and starts a coroutine in the activity's main scope. That coroutine runs a
 * DayReadingsLoader over the application's data source, the "DAY" extra and a HistoryUpdateLambda
 * pointing back at this activity. onDestroy cancels the scope, which stops that coroutine if it is
 * still running. Two static helpers compare and position times by local calendar day.
 */
package com.daldero.batterysense.ui.activity.detailHistory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.chart.ui.HistoryUpdateLambda;
import app.databinding.DetailStatsBinding;
import app.history.day.DayReadingsLoader;
import app.history.model.HistoryEntry;
import app.stats.StatsBinding;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;

import component.ApplicationComponent;

import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/** One charging or discharging session (extra "HISTORY", its day in "DAY"): its chart over the session and its stats. */
public final class DetailHistoryActivity extends AppCompatActivity {
    public ActivityDetailHistoryBinding binding;
    public HistoryEntry chargingHistory;
    public Integer cardHeight;
    /**
     * MainScope runs its coroutines on the main thread, so code launched here may touch views; it
     * lives until onDestroy cancels it.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    /** Whether two times fall on the same local day. */
    public static boolean isSameDay(long first, long second) {
        Calendar firstDay = Calendar.getInstance();
        firstDay.setTimeInMillis(first);
        Calendar secondDay = Calendar.getInstance();
        secondDay.setTimeInMillis(second);
        // Both calendars use the device's default zone, and the year is compared too because
        // DAY_OF_YEAR alone would match the same date in different years. Times at 23:59 and at
        // 00:01 the next morning give false.
        return firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR) && firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR);
    }

    /** Seconds since the local midnight of a time. */
    public static float secondsOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Milliseconds are dropped: 14:30:15.900 gives 14*3600 + 30*60 + 15 = 52215. The int sum
        // is widened to float.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_history);
        binding = new ActivityDetailHistoryBinding(findViewById(R.id.detail_chart),
                new StatsBinding(findViewById(R.id.start_percent), findViewById(R.id.end_percent), findViewById(R.id.start_time),
                        findViewById(R.id.end_time), findViewById(R.id.start_rate), findViewById(R.id.end_rate)),
                new DetailStatsBinding(findViewById(R.id.start_level_label), findViewById(R.id.end_level_label),
                        findViewById(R.id.rate_label), findViewById(R.id.duration_label), findViewById(R.id.average_rate),
                        findViewById(R.id.capacity_label), findViewById(R.id.rate_row), findViewById(R.id.capacity_row),
                        findViewById(R.id.duration_row)),
                new CardHolder(findViewById(R.id.detail_card)), findViewById(R.id.detail_charts));
        // Null when the extra is absent.
        chargingHistory = getIntent().getParcelableExtra("HISTORY");
        ApplicationComponent component = (ApplicationComponent) ((MyApplication) getApplication()).generatedComponent();
        // EmptyCoroutineContext adds nothing, so the loader runs on the scope's main dispatcher; a
        // missing "DAY" extra is passed as null.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DayReadingsLoader(component.dataSourceProvider.get(), getIntent().getStringExtra("DAY"), new HistoryUpdateLambda(5, this)));
    }

    /** Shows or hides the level charts (View.VISIBLE / View.GONE). */
    public final void setChartsVisibility(int visibility) {
        binding.charts.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
    }
}
