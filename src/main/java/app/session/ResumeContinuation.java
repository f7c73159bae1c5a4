package app.session;

import com.google.firebase.sessions.api.FirebaseSessionsDependencies;
import com.google.firebase.sessions.api.SessionSubscriber;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import kotlinx.coroutines.sync.Mutex;

/**
 * Holds the locals of getRegisteredSubscribers across suspension points so it can pick up where it stopped.
 */
public final class ResumeContinuation extends ContinuationImpl {
    public final FirebaseSessionsDependencies owner;
    public Object input;
    public Object state;
    public Mutex cache;
    public int flags;
    public Map results;
    public SessionSubscriber.Name entry;
    public Iterator iterator;
    public Map entries;

    public ResumeContinuation(FirebaseSessionsDependencies owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the value delivered on resumption before re-entering getRegisteredSubscribers, which reads
        // it from here.
        this.input = result;
        // The sign bit marks this continuation as being resumed
        this.flags |= Integer.MIN_VALUE;
        return this.owner.getRegisteredSubscribers(this);
    }
}
