package app.events;

import checks.Checks;

import com.google.android.gms.internal.measurement.P1_2;

import connector.ListenerAdapter;
import connector.ReservedEventNames;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import queues.EventQueue;

import viewmodel.DayViewModel;

public final class EventRegistry implements EventHook {
    public static volatile EventRegistry instance;

    public final EventQueue eventSink;
    public final ConcurrentHashMap listeners;

    public EventRegistry(EventQueue eventQueue) {
        Checks.notNull(eventQueue);
        this.eventSink = eventQueue;
        this.listeners = new ConcurrentHashMap();
    }

    // Registers a listener for the "fiam" or "clx" origin; returns null for reserved or already registered origins.
    public final DayViewModel registerListener(String str, P1_2 listener) {
        ConcurrentHashMap concurrentHashMap = this.listeners;
        if (ReservedEventNames.names.contains(str)) {
            return null;
        }
        // A key mapped to null does not count as registered, so that name may register again.
        if (!str.isEmpty() && concurrentHashMap.containsKey(str) && concurrentHashMap.get(str) != null) {
            return null;
        }
        boolean isFiam = "fiam".equals(str);
        EventQueue eventQueue = this.eventSink;
        Object registered = null;
        if (isFiam) {
            P1_2 fiamListener = new P1_2(2, false);
            fiamListener.q = listener;
            ListenerAdapter listenerAdapter = new ListenerAdapter(0, fiamListener);
            // Subscribes before storing in the map, so a failing subscribe leaves no map entry.
            eventQueue.subscribe(listenerAdapter);
            fiamListener.p = new HashSet();
            registered = fiamListener;
        } else if ("clx".equals(str)) {
            EventQueue eventQueue2 = new EventQueue(2, false);
            eventQueue2.value = listener;
            ListenerAdapter listenerAdapter2 = new ListenerAdapter(1, eventQueue2);
            eventQueue.subscribe(listenerAdapter2);
            registered = eventQueue2;
        }
        if (registered == null) {
            return null;
        }
        // The returned DayViewModel is created anew on each success and carries no link to the
        // stored listener.
        concurrentHashMap.put(str, registered);
        return new DayViewModel(1);
    }
}
