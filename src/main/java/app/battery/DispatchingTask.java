/*
 * Holds two objects and a kind code, and on run casts the objects to the types that kind needs.
 * Kind 0 attaches a ViewPager2 to the dashboard's dots indicator. Kind 1 hands a Typeface to a
 * font callback. Kind 4 sets the thread's priority and StrictMode policy, then runs a wrapped
 * task. Kind 5 runs a Callable and completes a future. Any other kind marks a scheduler job as
 * finished.
 */
package app.battery;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import bindings.ChartLayoutBinding;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.concurrent.CustomThreadFactory;
import com.google.firebase.concurrent.DelegatingScheduledFuture;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

import sections.CarouselBinding;

import java.util.concurrent.Callable;

// Runnable whose work is chosen by kind; payload and argument are the objects that work acts on.
public final class DispatchingTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object argument;

    /**
     * The parameter order is payload, kind, argument, which differs from the field order. A kind
     * that does not match the objects' types makes run throw ClassCastException.
     */
    public DispatchingTask(Object payload, int kind, Object argument) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewPager2 pager = (ViewPager2) this.payload;
                // A null pager, or a dashboard whose binding is gone, makes this case a no-op. A
                // pager without an adapter throws before the indicator is changed.
                if (pager != null) {
                    ChartLayoutBinding chartLayoutBinding = ((DashboardFragment) this.argument).binding;
                    if (chartLayoutBinding != null) {
                        BaseDotsIndicator pagerDots = chartLayoutBinding.carousel.dotsIndicator;
                        RecyclerView.Adapter adapter = pager.getAdapter();
                        if (adapter == null) {
                            throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
                        }
                        pagerDots.setViewPager2(pager);
                        // Dots are refreshed after setViewPager2 so they match the pager's current page
                        // count.
                        pagerDots.refreshDots();
                    }
                }
                return;
            case 1:
                ((ResourcesCompat.FontCallback) this.payload).onFontRetrieved((Typeface) this.argument);
                return;
            case 4:
                CustomThreadFactory threadConfig = (CustomThreadFactory) this.payload;
                // Priority and policy are set on the thread executing this task before the wrapped
                // runnable starts, so that runnable runs under them.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            case 5:
                Callable callable = (Callable) this.payload;
                DelegatingScheduledFuture.Completer settableResult = (DelegatingScheduledFuture.Completer) this.argument;
                // Any Exception from call becomes the future's failure instead of escaping run.
                // Errors are not caught and still propagate.
                try {
                    settableResult.set(callable.call());
                } catch (Exception e) {
                    settableResult.setException(e);
                }
                return;
            default:
                ((JobInfoSchedulerService) this.payload).jobFinished((JobParameters) this.argument, false);
                return;
        }
    }
}
