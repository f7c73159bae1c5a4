package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewpager2.widget.ViewPager2;

import app.alarm.settings.ProviderLambda;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import f0.z_2;

import indicator.IndicatorBinding;

import pager.PageAdapter;

import t0.w_2;

/**
 * Page hosting a view pager with a worm dots indicator.
 */
public final class IndicatorFragment
        extends z_2 {
    public IndicatorBinding binding;

    @Override
    public final void I(View view) {
        F4.i.f(view, "view");
        IndicatorBinding binding = this.binding;
        if (binding != null) {

            // Adapter built from L(), the host, with 1 as its second argument.
            PageAdapter viewPagerAdapter =
                    new PageAdapter(
                            L(),
                            1
                    );

            ViewPager2 viewPager2 =
                    binding.pager;

            // The adapter has to be set before the indicator is wired, or the check below throws.
            viewPager2.setAdapter(viewPagerAdapter);

            g4.d_2 wormDotsIndicator =
                    binding.indicator;

            w_2 recyclerViewAdapter =
                    viewPager2.getAdapter();

            // Can only fire if setAdapter did not take effect.
            if (recyclerViewAdapter == null) {
                throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
            }

            ProviderLambda dotsIndicatorCallback =
                    new ProviderLambda(
                            16,
                            wormDotsIndicator
                    );

            // Observer keeps the dots in step when the adapter's data changes.
            recyclerViewAdapter.j(new H0.c_2(1, dotsIndicatorCallback));

            wormDotsIndicator.setPager(
                    new e1.f_2(
                            viewPager2,
                            6,
                            false
                    )
            );
            // Draws the dots once the pager is attached.
            wormDotsIndicator.b();
        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        F4.i.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.indicator, container, false);

        int i = R.id.wormDotsIndicator;
        WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) x1.a_2.n(view, R.id.wormDotsIndicator);

        if (wormDotsIndicator != null) {
            ViewPager2 viewPager = (ViewPager2) x1.a_2.n(view, R.id.viewPagerMain);
            if (viewPager != null) {
                IndicatorBinding binding = new IndicatorBinding((ScrollView) view, wormDotsIndicator, viewPager);
                this.binding = binding;
                return (ScrollView) view;
            }
            // Reached only when the pager is missing, so the error names it.
            i = R.id.viewPagerMain;
        }

        String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)
        );
        // Any absent view aborts inflation rather than leaving a partial binding.
        throw new NullPointerException(errorMessage);
    }

    @Override
    public final void z() {
        this.S = true;
        // Dropped so the pager and indicator are not kept after the view is destroyed.
        this.binding = null;
    }
}
