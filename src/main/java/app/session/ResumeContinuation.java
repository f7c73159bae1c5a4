package app.session;

import coroutines.ContinuationBase;

import java.util.Iterator;
import java.util.Map;

import sync.MutexState;

/**
 * Holds the locals of collectResults across suspension points so it can pick up where it stopped.
 */
public final class ResumeContinuation extends ContinuationBase {
    public final SliderChangeListener owner;
    public Object input;
    public Object state;
    public MutexState cache;
    public int flags;
    public Map results;
    public DayViewModel entry;
    public Iterator iterator;
    public Map entries;

    public ResumeContinuation(SliderChangeListener owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object obj) {
        // Stores the value delivered on resumption before re-entering collectResults, which reads
        // it from here.
        this.input = obj;
        // The sign bit marks this continuation as being resumed
        this.flags |= Integer.MIN_VALUE;
        return this.owner.collectResults(this);
    }
}
