/*
 * Creates named threads in one of two modes fixed by the constructor. Mode 1 puts the runnable in
 * a plain thread named from an int counter. Mode 0 takes a thread from the default factory, wraps
 * the runnable in RunnableTask and numbers the thread from a long counter the caller supplies.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final Number counter;

    public NamedThreadFactory() {
        this.mode = 1;
        this.counter = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The casts below hold only because each constructor pairs its mode with the matching
        // counter type: mode 0 with an AtomicLong and mode 1 with an AtomicInteger.
        switch (this.mode) {
            case 0 -> {
                Thread thread = Executors.defaultThreadFactory().newThread(new RunnableTask(runnable));
                thread.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) this.counter).getAndIncrement());
                return thread;
            }
            default -> {
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + ((AtomicInteger) this.counter).getAndIncrement());
                return thread;
            }
        }
    }

    public NamedThreadFactory(AtomicLong counter) {
        this.mode = 0;
        this.counter = counter;
    }
}
