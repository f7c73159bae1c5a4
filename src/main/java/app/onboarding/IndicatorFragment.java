/*
 * Hosts a ViewPager2 with a worm dots indicator. onCreateView finds both views and builds the
 * binding. onViewCreated gives the pager a PageAdapter, links the indicator to the pager and
 * refreshes the dots. The binding exists only between onCreateView and onDestroyView.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.alarm.settings.ProviderLambda;

import com.daldero.batterysense.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import indicator.IndicatorBinding;

import kotlin.jvm.internal.Intrinsics;

import pager.PageAdapter;

public final class IndicatorFragment
        extends Fragment {
    public IndicatorBinding binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        IndicatorBinding binding = this.binding;
        if (binding != null) {

            // Adapter built from requireActivity(), the host, with 1 as its second argument.
            PageAdapter viewPagerAdapter =
                    new PageAdapter(
                            requireActivity(),
                            1
                    );

            ViewPager2 viewPager =
                    binding.pager;

            // The adapter must be set before the indicator is linked, since the lookup below reads
            // it back from the pager.
            viewPager.setAdapter(viewPagerAdapter);

            WormDotsIndicator wormDotsIndicator =
                    binding.indicator;

            RecyclerView.Adapter adapter =
                    viewPager.getAdapter();

            // Guards the observer registration below, which needs an adapter.
            if (adapter == null) {
                throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
            }

            ProviderLambda dotsIndicatorCallback =
                    new ProviderLambda(
                            16,
                            wormDotsIndicator
                    );

            // Only onChanged is overridden, so range notifications such as item inserts do not run
            // the callback; a full data-set change does.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    dotsIndicatorCallback.invoke();
                }
            });

            // The indicator is linked after the observer is registered, and refreshDots then draws
            // the dots for the current page count.
            wormDotsIndicator.setViewPager2(viewPager);
            wormDotsIndicator.refreshDots();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.indicator, container, false);

        // missingId starts at the indicator and moves to viewPagerMain only once the indicator is
        // found, so the message names the first view that is missing.
        int missingId = R.id.wormDotsIndicator;
        WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(view, R.id.wormDotsIndicator);

        if (wormDotsIndicator != null) {
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.viewPagerMain);
            if (viewPager != null) {
                // The layout root must be a ScrollView, or this cast throws ClassCastException.
                IndicatorBinding binding = new IndicatorBinding((ScrollView) view, wormDotsIndicator, viewPager);
                this.binding = binding;
                return (ScrollView) view;
            }
            missingId = R.id.viewPagerMain;
        }

        String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(missingId)
        );
        throw new NullPointerException(errorMessage);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed views.
        this.binding = null;
    }
}
