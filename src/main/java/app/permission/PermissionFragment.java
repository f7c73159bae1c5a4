/*
 * Asks for runtime permissions on behalf of PermissionRequest objects, which register themselves
 * in requestsByKey under their permission set. requestPermissions looks up that request and checks
 * each permission's current status. If none needs asking, every listener entry of the request gets
 * those statuses at once. Otherwise it launches the system dialog and records pendingPermissions,
 * so onPermissionsResult can later find the same request and deliver the answers.
 * pendingPermissions is saved in the instance state and restored in onCreate, so a result that
 * arrives after recreation still reaches its request.
 */
package app.permission;

import app.alarm.settings.StoreLambda;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fondesa.kpermissions.PermissionStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import requests.RequestEntry;

/** Fragment that requests runtime permissions and keeps the pending ones across recreation. */
public class PermissionFragment extends Fragment {
    public static final int NONE = 0;
    /**
     * Keys are sets of permission strings, so order and duplicates do not matter: {A, B} and {B,
     * A} find the same request.
     */
    public final LinkedHashMap requestsByKey;
    /**
     * Non-null while a system request is in flight; this both blocks a second launch and
     * identifies the request when the result arrives.
     */
    public String[] pendingPermissions;
    public final ActivityResultLauncher<String[]> launcher;
    public StoreLambda pendingCallback;

    public PermissionFragment() {
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        ActivityResultCallback<Map<String, Boolean>> callback = this::onPermissionsResult;
        // Registration for results must happen before the fragment is created; registering here,
        // at construction, lets the fragment defer it until its lifecycle starts.
        this.launcher = registerForActivityResult(contract, callback);
        this.requestsByKey = new LinkedHashMap();
    }

    public final void requestPermissions(String[] permissions) {
        PermissionFragment fragment = this;
        // A permission set that no PermissionRequest registered is ignored without any callback.
        PermissionRequest request = (PermissionRequest) fragment.requestsByKey.get(ArraysKt.toSet(permissions));
        if (request == null) {
            return;
        }
        FragmentActivity activity = requireActivity();
        Iterable permissionList = (Iterable) ArraysKt.asIterable(permissions);
        ArrayList statuses = new ArrayList(permissions.length);
        for (String permission : (Iterable<String>) permissionList) {
            // Before asking, each permission is classed as granted, as needing a rationale, or as
            // still requiring a request.
            statuses.add(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED ? new PermissionStatus.Granted(permission) : ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? new PermissionStatus.Denied.ShouldShowRationale(permission) : new PermissionStatus.RequestRequired(permission));
        }
        granted:
        {
            // An empty list, or a list where every status is Granted, breaks out to the delivery
            // below without launching anything. The first non-granted status ends the loop and
            // leads to the launch.
            if (!statuses.isEmpty()) {
                Iterator<PermissionStatus> iterator = statuses.iterator();
                PermissionStatus status;
                do {
                    if (!iterator.hasNext()) {
                        break granted;
                    }
                    status = iterator.next();
                    Intrinsics.checkNotNullParameter(status, "<this>");
                } while (status instanceof PermissionStatus.Granted);
                // While another launch is pending, this call returns without queueing, so this
                // request's listeners get nothing from it.
                if (fragment.pendingPermissions != null) {
                    return;
                }
                fragment.pendingPermissions = permissions;
                Log.d("a", "requesting permissions: " + String.join(", ", permissions));
                fragment.launcher.launch(permissions);
                return;
            }
        }
        // The loop walks a copy because each entry removes itself from its request's set, which
        // would otherwise break iteration. Each listener is called once and then dropped.
        for (RequestEntry entry : new LinkedHashSet<RequestEntry>(request.requests)) {
            entry.request.requests.remove(entry);
            entry.callback.onPermissionsResult(statuses);
        }
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        StoreLambda callback = this.pendingCallback;
        if (callback != null) {
            // A request stored while detached is sent on attach and cleared.
            callback.invoke();
        }
        // Cleared whether or not a callback ran, so a stored request is sent at most once.
        this.pendingCallback = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A value set before onCreate takes precedence; only when it is still null is it restored
        // from the saved state.
        if (this.pendingPermissions == null) {
            this.pendingPermissions = bundle != null ? bundle.getStringArray("pending_permissions") : null;
        }
    }

    /** The system's answer: each pending permission becomes Granted, ShouldShowRationale or Permanently denied. */
    private void onPermissionsResult(Map<String, Boolean> result) {
        String[] permissions = this.pendingPermissions;
        if (permissions == null) {
            return;
        }
        // The pending array is cleared before delivery, so a listener can start a new request from
        // inside its callback.
        this.pendingPermissions = null;
        PermissionRequest request = (PermissionRequest) this.requestsByKey.get(ArraysKt.toSet(permissions));
        if (request == null) {
            return;
        }
        ArrayList statuses = new ArrayList(result.size());
        for (Map.Entry<String, Boolean> answer : result.entrySet()) {
            String name = answer.getKey();
            // After the dialog, a denial without a rationale is treated as permanent, unlike the
            // pre-check, which calls the same state "request required".
            statuses.add(answer.getValue() ? new PermissionStatus.Granted(name) : shouldShowRequestPermissionRationale(name) ? new PermissionStatus.Denied.ShouldShowRationale(name) : new PermissionStatus.Denied.Permanently(name));
        }
        for (RequestEntry entry : new LinkedHashSet<RequestEntry>(request.requests)) {
            entry.request.requests.remove(entry);
            entry.callback.onPermissionsResult(statuses);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A null array is saved too and restores as null, meaning that no request is pending.
        outState.putStringArray("pending_permissions", pendingPermissions);
    }
}
