package app.events;

import java.util.concurrent.Executor;

// Modes 0 and 1 run the task directly on the calling thread; any other mode starts a new thread for it.
public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                break;
            case 1:
                runnable.run();
                break;
            default:
                // Each task gets its own unstarted thread; nothing limits or reuses threads.
                new Thread(runnable).start();
                break;
        }
    }
}
