/*
 * Stand-in for Play services' com.google.android.gms.measurement.api.AppMeasurementSdk (the registry does not serve
 * play-services-measurement): only the registration of event listeners, which here receive no events.
 */
package com.google.android.gms.measurement.api;

import android.os.Bundle;

public class AppMeasurementSdk {
    /**
     * Unlike the SDK, this stores nothing.
     */
    public void registerOnMeasurementEventListener(OnEventListener listener) {
    }

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }
}
