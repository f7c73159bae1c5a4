/*
 * Stand-in for the Crashlytics ("clx") listener wrapper of Firebase Analytics' connector,
 * com.google.firebase.analytics.connector.internal.zzg (an obfuscated class of play-services-measurement-api, which the
 * registry does not serve): the connector listener it forwards to.
 */
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class zzg {
    public AnalyticsConnector.AnalyticsConnectorListener listener;
}
