package app.executor;

/**
 * Adapts a plain Runnable to TaskBase so it can be run through execute().
 */
public final class RunnableTask extends TaskBase {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        this.runnable.run();
    }
}
