/*
 * Keeps at most one analytics connector listener per origin. Each listener is wrapped in an
 * origin-specific object, and an adapter around that object is registered with AppMeasurementSdk.
 * The registry itself sits in a volatile static field. Wrappers are stored in a ConcurrentHashMap
 * keyed by origin, and that map is the only state checked when deciding whether an origin is
 * taken.
 */
package app.events;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.analytics.connector.internal.zzc;
import com.google.firebase.analytics.connector.internal.zze;
import com.google.firebase.analytics.connector.internal.zzf;
import com.google.firebase.analytics.connector.internal.zzg;
import com.google.firebase.analytics.connector.internal.zzh;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventRegistry {
    /**
     * Volatile, so threads that read this field see the most recently assigned registry.
     */
    public static volatile EventRegistry instance;

    public final AppMeasurementSdk eventSink;
    /**
     * Maps origin to wrapper object. A non-null entry blocks any later registration for that
     * origin.
     */
    public final ConcurrentHashMap listeners;

    public EventRegistry(AppMeasurementSdk measurementSdk) {
        // A null SDK fails here rather than at the first registration.
        Preconditions.checkNotNull(measurementSdk);
        this.eventSink = measurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    // Registers a listener for the "fiam" or "clx" origin; returns null for reserved or already registered origins.
    public final AnalyticsConnector.AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnector.AnalyticsConnectorListener listener) {
        ConcurrentHashMap registeredListeners = this.listeners;
        if (zzc.reservedOrigins.contains(origin)) {
            return null;
        }
        // An empty origin skips the duplicate check, but it cannot match fiam or clx, so it still
        // ends with null.
        if (!origin.isEmpty() && registeredListeners.containsKey(origin) && registeredListeners.get(origin) != null) {
            return null;
        }
        boolean isFiam = "fiam".equals(origin);
        AppMeasurementSdk measurementSdk = this.eventSink;
        Object registered = null;
        if (isFiam) {
            zze fiamListener = new zze();
            fiamListener.listener = listener;
            zzf fiamListenerAdapter = new zzf(fiamListener);
            measurementSdk.registerOnMeasurementEventListener(fiamListenerAdapter);
            // Only the fiam wrapper gets an event name set, and that set starts empty.
            fiamListener.eventNames = new HashSet();
            registered = fiamListener;
        } else if ("clx".equals(origin)) {
            zzg clxListener = new zzg();
            clxListener.listener = listener;
            zzh clxListenerAdapter = new zzh(clxListener);
            measurementSdk.registerOnMeasurementEventListener(clxListenerAdapter);
            registered = clxListener;
        }
        if (registered == null) {
            return null;
        }
        // The returned handle is created anew on each success and carries no link to the stored
        // listener.
        registeredListeners.put(origin, registered);
        return new AnalyticsConnector.AnalyticsConnectorHandle() {
            @Override
            public void registerEventNames(Set<String> eventNames) {
            }

            @Override
            public void unregister() {
            }

            @Override
            public void unregisterEventNames() {
            }
        };
    }
}
