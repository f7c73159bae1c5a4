package app.crashreport;

/**
 * Crashlytics' MissingNativeSessionFileProvider, merged with DeferredNativeBridge: the native
 * session files of a session while no native component is available, that is none.
 */
public final class NoOpNativeSession {
}
