package app.permission;

import app.alarm.settings.StoreLambda;

import rationale.PermissionRationale;

import intrinsics.ArgChecks;

import status.Denied;
import status.Granted;
import status.PermissionState;
import status.Rationale;

import callback.ResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import contract.ContractAdapter;

import fragment.ActivityLauncher;
import fragment.BaseFragment;
import fragment.DeferredRegistration;

import listener.ListenerAdapter;

import platform.AndroidUtils;

import requests.RequestEntry;

import ui.HostActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import util.ArrayUtils;
import util.CollectionUtils;
import util.SetUtils;

/** Fragment that requests runtime permissions and keeps the pending ones across recreation. */
public class PermissionFragment extends BaseFragment {
    public static final int NONE = 0;
    public final LinkedHashMap requestsByKey;
    public String[] pendingPermissions;
    public final ActivityLauncher launcher;
    public StoreLambda pendingCallback;

    public PermissionFragment() {
        ContractAdapter contract = new ContractAdapter(0);
        ListenerAdapter onRegister = new ListenerAdapter(8, this);
        ResultCallback callback = new ResultCallback(this);
        // Registration for results must happen before the fragment is created; past that state it
        // throws.
        if (this.initialState > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        } else {
            AtomicReference launcherRef = new AtomicReference();
            DeferredRegistration registration = new DeferredRegistration(this, callback, launcherRef, contract, onRegister);
            // Registers now once the lifecycle has started, otherwise defers until it does.
            if (this.initialState >= 0) {
                registration.register();
            } else {
                this.pendingRegistrations.add(registration);
            }
            this.launcher = new ActivityLauncher(launcherRef);
            this.requestsByKey = new LinkedHashMap();
        }
    }

    public final void requestPermissions(String[] permissions) {
        PermissionFragment fragment = this;
        // Only permissions already registered through PermissionRequest are handled; an unknown
        // set is ignored.
        PermissionRequest request = (PermissionRequest) fragment.requestsByKey.get(ArrayUtils.toKey(permissions));
        if (request == null) {
            return;
        }
        HostActivity activity = requireActivity();
        Iterable permissionList = (Iterable) ArrayUtils.toIterable(permissions);
        ArrayList pending = new ArrayList(CollectionUtils.collectionSizeOrDefault(permissionList));
        for (String permission : (Iterable<String>) permissionList) {
            // Each permission maps to Granted, Rationale when the system advises explaining it, or
            // Denied.
            pending.add(AndroidUtils.isPermissionGranted(activity, permission) ? new Granted(permission) : PermissionRationale.shouldShowRationale(activity, permission) ? new Rationale(permission) : new Denied(permission));
        }
        granted:
        {
            // The loop leaves the block only when every state is Granted, or the list is empty;
            // any other state triggers a launch.
            if (!pending.isEmpty()) {
                Iterator<PermissionState> iterator = pending.iterator();
                PermissionState state;
                do {
                    if (!iterator.hasNext()) {
                        break granted;
                    }
                    state = (PermissionState) iterator.next();
                    ArgChecks.checkNotNullParameter(state, "<this>");
                } while (state instanceof Granted);
                // One launch at a time: a request already pending, possibly restored after
                // recreation, suppresses another.
                if (fragment.pendingPermissions != null) {
                    return;
                }
                fragment.pendingPermissions = permissions;
                Log.d("a", "requesting permissions: " + ArrayUtils.joinToString(permissions));
                fragment.launcher.launch(permissions);
                return;
            }
        }
        // Iterates a copy because each entry removes itself from the live set while results are
        // delivered.
        for (RequestEntry entry : (Set<RequestEntry>) SetUtils.copyOf(request.requests)) {
            entry.request.requests.remove(entry);
            entry.callback.deliver(pending);
        }
    }

    @Override
    public final void onAttach(Context context) {
        ArgChecks.checkNotNullParameter(context, "context");
        super.onAttach(context);
        StoreLambda lambda = this.pendingCallback;
        if (lambda != null) {
            // A callback stored while detached is disposed on reattach and cleared.
            lambda.dispose();
        }
        this.pendingCallback = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A value already set wins over the saved bundle, which is used only on recreation.
        if (this.pendingPermissions == null) {
            this.pendingPermissions = bundle != null ? bundle.getStringArray("pending_permissions") : null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putStringArray("pending_permissions", pendingPermissions);
    }
}
