/*
 * Kotlin function callback that takes a list of battery data and, depending on the action code,
 * rebuilds a pager or refreshes a history list. Action 0 builds a ListPagerAdapter on the
 * fragment's activity, stores it on the fragment and sets it on the view pager. Any other action
 * appends the data to the fragment's batteryItems and replaces the adapter's items with the list
 * in reverse order.
 */
package app.ui.battery;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.battery.ui.BatteryMonitorFragment;
import app.battery.ui.ItemBinding;
import app.history.HistoryAdapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;


public final class ListUpdateHandler implements Function1 {

    public final int action;
    public final Object holder;
    public final Object owner;

    public ListUpdateHandler(Object holder, int action, Object owner) {
        this.action = action;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object object) {
        ListPagerAdapter pagerAdapter;
        List batteryData = (List) object;
        int action = this.action;

        switch (action) {
            case 0:
                PagerFragment fragment = (PagerFragment) this.holder;
                FragmentActivity activity = fragment.requireActivity();
                // A null list throws here, before the adapter is built.
                Intrinsics.checkNotNull(batteryData);
                pagerAdapter = new ListPagerAdapter(activity, batteryData);
                fragment.pagerAdapter = pagerAdapter;
                ((PagerLayoutBinding) this.owner).viewPager.setAdapter(pagerAdapter);
                break;
            default:
                ItemBinding itemBinding = (ItemBinding) this.holder;
                itemBinding.root.setVisibility(View.VISIBLE);
                BatteryMonitorFragment batteryList = (BatteryMonitorFragment) this.owner;
                batteryList.batteryItems.addAll(batteryData);

                // An empty list hides the row that was just made visible.
                if (batteryData.isEmpty()) {
                    itemBinding.root.setVisibility(View.GONE);
                }

                HistoryAdapter dataAdapter = batteryList.adapter;
                // The adapter is set late; reading it before assignment throws
                // UninitializedPropertyAccessException naming rvAdapter.
                if (dataAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }

                ArrayList baseItems = dataAdapter.items;
                baseItems.clear();
                // asReversed gives a reversed view that addAll copies; for example, data [a, b, c]
                // is shown as [c, b, a].
                baseItems.addAll(CollectionsKt.asReversed(batteryData));

                dataAdapter.notifyDataSetChanged();
                break;
        }

        return Unit.INSTANCE;
    }
}
