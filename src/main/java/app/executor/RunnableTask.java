package app.executor;

import com.google.firebase.crashlytics.internal.common.BackgroundPriorityRunnable;

/**
 * Adapts a plain Runnable to BackgroundPriorityRunnable so it runs at background priority.
 */
public final class RunnableTask extends BackgroundPriorityRunnable {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onRun() {
        this.runnable.run();
    }
}
