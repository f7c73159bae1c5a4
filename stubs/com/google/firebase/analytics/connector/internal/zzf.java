/*
 * Stand-in for the measurement-event listener of the "fiam" wrapper of Firebase Analytics' connector,
 * com.google.firebase.analytics.connector.internal.zzf (an obfuscated class of play-services-measurement-api, which the
 * registry does not serve); the stand-in AppMeasurementSdk delivers no events, so it forwards none.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class zzf implements AppMeasurementSdk.OnEventListener {
    public final zze wrapper;

    public zzf(zze wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
    }
}
