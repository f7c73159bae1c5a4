/*
 * Stand-in for the measurement-event listener of the "clx" wrapper of Firebase Analytics' connector,
 * com.google.firebase.analytics.connector.internal.zzh (an obfuscated class of play-services-measurement-api, which the
 * registry does not serve); the stand-in AppMeasurementSdk delivers no events, so it forwards none.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class zzh implements AppMeasurementSdk.OnEventListener {
    public final zzg wrapper;

    public zzh(zzg wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
    }
}
