/*
 * Lists every reading of one day in a RecyclerView. The creator sets day. onViewCreated launches
 * DayReadingsLoader in a main scope; its callback copies the result into historyList and
 * filteredList, then hands filteredList to ReadingAdapter. The adapter keeps its own copy and
 * redraws every row. onDestroyView cancels the scope and drops the view.
 */
package app.history.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.battery.BatteryHistoryEntity;
import app.history.day.DayReadingsLoader;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;

import component.ApplicationComponent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/** All battery readings of one day, as the hour filter leaves them. */
public final class FullHistoryFragment extends Fragment {
    public String day;
    /**
     * The inflated root is itself the RecyclerView, so the layout's top element must be one or the
     * cast fails.
     */
    public RecyclerView binding;
    public CoroutineScope scope;
    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * attached again in onCreateView.
     */
    public final ReadingAdapter rvAdapter = new ReadingAdapter();
    /**
     * historyList keeps the whole day while filteredList is what the adapter shows. Each load
     * resets both to the same readings.
     */
    public final ArrayList<BatteryHistoryEntity> historyList = new ArrayList<>();
    public final ArrayList<BatteryHistoryEntity> filteredList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (RecyclerView) inflater.inflate(R.layout.fragment_full_history, container, false);
        binding.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.setAdapter(rvAdapter);
        return binding;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApplicationComponent component = (ApplicationComponent) ((MyApplication) requireActivity().getApplication()).generatedComponent();
        scope = CoroutineScopeKt.MainScope();
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DayReadingsLoader(component.dataSourceProvider.get(), day, points -> {
                    // Clears before adding, so a later load replaces the lists instead of
                    // appending to them. The callback runs on the main scope's thread, which is
                    // why it may update the adapter directly.
                    historyList.clear();
                    historyList.addAll(points);
                    filteredList.clear();
                    filteredList.addAll(points);
                    rvAdapter.setItems(filteredList);
                    // Returns Unit because the loader expects a Kotlin function that returns Unit.
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a load that is still running, so it does not fill the lists for a view that is
        // gone.
        CoroutineScopeKt.cancel(scope, null);
        binding = null;
    }

    /** One line per reading: time, level and current. */
    public static final class ReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<BatteryHistoryEntity> items = new ArrayList<>();

        /**
         * Copies the given list, so later changes to the caller's list, such as filteredList, do
         * not show until setItems is called again. notifyDataSetChanged then rebinds every row.
         */
        public void setItems(List<BatteryHistoryEntity> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform's one-line layout, whose root is a TextView; onBindViewHolder
            // depends on that for its cast.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, since ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // %tR formats the long as epoch milliseconds in 24-hour HH:MM form. For example, a
            // reading at 14:05 with level 80 and current -350 shows as "14:05   80%   -350 mA".
            BatteryHistoryEntity reading = items.get(position);
            ((android.widget.TextView) holder.itemView).setText(String.format(java.util.Locale.getDefault(), "%tR   %d%%   %d mA",
                    reading.timestamp, reading.level, reading.current));
        }
    }
}
