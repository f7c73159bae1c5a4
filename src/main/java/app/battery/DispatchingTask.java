package app.battery;

import activity.ActivityCallback;
import activity.ActivityContext;
import activity.ObserverAdapter;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.lifecycle.e0_2;
import androidx.viewpager2.widget.ViewPager2;

import bindings.ChartLayoutBinding;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import components.EventPublisher;
import components.ProviderCollection;

import dispatch.ComponentHost;
import dispatch.SerialExecutor;

import dots.PagerDots;

import executors.TaskFuture;
import executors.ThreadConfig;

import fonts.TypefaceCallback;

import futures.SettableResult;

import inject.PendingHandler;
import inject.ValueSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import keyed.KeyedExecutor;

import layouts.IndicatorHolder;

import observers.AdapterObserver;

import pager.PagerSetup;

import queues.EventQueue;

import recycler.PageListAdapter;

import runtime.SchedulerHolder;
import runtime.UploadContext;

import scoped.ScopedOwner;

import tasks.DownloadTask;

import transport.UploadPriority;

// Runnable whose work is chosen by kind; payload and argument are the objects that work acts on.
public final class DispatchingTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object argument;

    public DispatchingTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) this.payload;
                if (viewPager2 != null) {
                    ChartLayoutBinding chartLayoutBinding = ((DashboardFragment) this.argument).binding;
                    if (chartLayoutBinding != null) {
                        PagerDots pagerDots = ((IndicatorHolder) chartLayoutBinding.pagerLayout).dotsIndicator;
                        PageListAdapter adapter = viewPager2.getAdapter();
                        if (adapter == null) {
                            // Dots need an adapter to count pages, so a pager without one fails
                            // here instead of showing no dots.
                            throw new IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator");
                        }
                        DownloadTask downloadTask = new DownloadTask(16, pagerDots);
                        adapter.registerObserver(new AdapterObserver(1, downloadTask));
                        pagerDots.setPager(new PagerSetup(viewPager2, 6, false));
                        // Dots are refreshed after setPager so they match the pager's current page
                        // count.
                        pagerDots.refreshDots();
                    }
                }
                return;
            case 1:
                ((TypefaceCallback) this.payload).onFontRetrieved((Typeface) this.argument);
                return;
            case 2:
                EventPublisher eventPublisher = (EventPublisher) this.payload;
                ValueSource valueSource = (ValueSource) this.argument;
                // provide() may run only once; a second call finds delegate no longer EMPTY.
                if (eventPublisher.delegate != EventPublisher.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                PendingHandler pendingHandler;
                // Handler is taken and cleared under the lock so a concurrent provider cannot see
                // it again; handle() runs outside the lock.
                synchronized (eventPublisher) {
                    pendingHandler = eventPublisher.handler;
                    eventPublisher.handler = null;
                    eventPublisher.delegate = valueSource;
                }
                pendingHandler.handle(valueSource);
                return;
            case 3:
                ProviderCollection providerCollection = (ProviderCollection) this.payload;
                ValueSource valueSource2 = (ValueSource) this.argument;
                synchronized (providerCollection) {
                    // While values is null providers are kept to resolve later; after that, each
                    // new provider is resolved at once.
                    if (providerCollection.values == null) {
                        providerCollection.providers.add(valueSource2);
                    } else {
                        providerCollection.values.add(valueSource2.get());
                    }
                }
                return;
            case 4:
                ThreadConfig threadConfig = (ThreadConfig) this.payload;
                // Priority and StrictMode policy are applied on the running thread before the
                // wrapped task, so the task runs under them.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            case 5:
                Callable callable = (Callable) this.payload;
                SettableResult settableResult = (TaskFuture) ((EventQueue) this.argument).value;
                try {
                    // Any Exception from the callable is stored in the future instead of escaping
                    // run().
                    settableResult.set(callable.call());
                } catch (Exception e) {
                    settableResult.setException(e);
                }
                return;
            case 6:
                ((KeyedExecutor) this.payload).put((String) this.argument, Boolean.FALSE);
                return;
            case 7:
                ScopedOwner scopedOwner = (ScopedOwner) this.payload;
                scopedOwner.getClass();
                // Scheduling failures are swallowed so the latch below is always counted down and
                // a waiting thread is not left blocked.
                try {
                    e0_2 holder = scopedOwner.holder;
                    UploadPriority priority = UploadPriority.HIGHEST;
                    UploadContext uploadContext = ((UploadContext) holder.o).withPriority(priority);
                    SchedulerHolder.getInstance().scheduler.schedule(uploadContext, 1);
                } catch (Exception unused) {
                }
                ((CountDownLatch) this.argument).countDown();
                return;
            case 8:
                ComponentHost componentHost = (ComponentHost) this.payload;
                ActivityCallback activityCallback = (ActivityCallback) this.argument;
                int defaultFlags = ActivityContext.DEFAULT_FLAGS;
                ObserverAdapter observerAdapter = new ObserverAdapter(activityCallback, componentHost);
                componentHost.observers.add(observerAdapter);
                return;
            case 9:
                SerialExecutor serialExecutor = (SerialExecutor) this.payload;
                try {
                    ((Runnable) this.argument).run();
                } finally {
                    // The next queued task is scheduled even if this one throws, so one failing
                    // task does not stall the serial queue.
                    serialExecutor.scheduleNext();
                }
                return;
            default:
                int jobServiceField = JobInfoSchedulerService.o;
                ((JobInfoSchedulerService) this.payload).jobFinished((JobParameters) this.argument, false);
                return;
        }
    }
}
