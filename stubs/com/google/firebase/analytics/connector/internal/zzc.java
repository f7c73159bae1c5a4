/*
 * Stand-in for the origin rules of Firebase Analytics' connector, com.google.firebase.analytics.connector.internal.zzc
 * (an obfuscated class of play-services-measurement-api, which the registry does not serve): only the origins that
 * Analytics keeps for its own events, which no connector listener may take.
 */
package com.google.firebase.analytics.connector.internal;

import java.util.Arrays;
import java.util.List;

public final class zzc {
    public static final List<String> reservedOrigins = Arrays.asList("auto", "app", "am");
}
