/*
 * Pairs a permission request with the listener waiting for its result; both are fixed at
 * construction.
 */
package requests;

import app.permission.PermissionRequest;

import com.fondesa.kpermissions.request.PermissionRequest.Listener;

/** One listener waiting on a PermissionRequest's result. */
public final class RequestEntry {
    public final PermissionRequest request;
    public final Listener callback;

    public RequestEntry(PermissionRequest request, Listener callback) {
        this.request = request;
        this.callback = callback;
    }
}
