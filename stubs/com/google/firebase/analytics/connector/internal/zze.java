/*
 * Stand-in for the In-App Messaging ("fiam") listener wrapper of Firebase Analytics' connector,
 * com.google.firebase.analytics.connector.internal.zze (an obfuscated class of play-services-measurement-api, which the
 * registry does not serve): the connector listener and the event names it was registered for.
 */
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Set;

public final class zze {
    public AnalyticsConnector.AnalyticsConnectorListener listener;
    public Set<String> eventNames;
}
