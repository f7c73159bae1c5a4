// Stand-in for firebase-common's com.google.firebase.concurrent.CustomThreadFactory (firebase-common is not
// served): the thread priority and StrictMode policy its threads start with.
package com.google.firebase.concurrent;

import android.os.StrictMode;

public final class CustomThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public CustomThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
