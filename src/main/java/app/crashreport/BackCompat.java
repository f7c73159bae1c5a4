/*
 * Static helpers that wrap typed platform calls: reading a Messenger or HistoryEntry parcelable
 * extra from an Intent by key, casting a listener to a back callback, and registering a back
 * callback at overlay priority.
 */
package app.crashreport;

import android.content.Intent;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.history.model.HistoryEntry;

public abstract class BackCompat {

    public static OnBackInvokedCallback toBackCallback(Object listener) {
        // A listener that is not an OnBackInvokedCallback fails here with ClassCastException.
        return (OnBackInvokedCallback) listener;
    }

    public static Object getClientMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Overlay priority puts this callback ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static Object getHistory(Intent intent) {
        return intent.getParcelableExtra("HISTORY", HistoryEntry.class);
    }
}
