/*
 * Holds one set of permissions together with the listener entries waiting on it. Constructing it
 * registers it in the fragment's map under that set, which replaces any earlier request for the
 * same permissions. The fragment uses that map to find it both when requesting and when the result
 * comes back.
 */
package app.permission;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import java.util.LinkedHashSet;


/** A permission request registered in the fragment's map under its permissions. */
public final class PermissionRequest {
    public final LinkedHashSet requests = new LinkedHashSet();
    public final String[] permissions;
    public final PermissionFragment fragment;

    public PermissionRequest(Activity activity, String[] permissions, PermissionFragment fragment) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.permissions = permissions;
        this.fragment = fragment;
        fragment.requestsByKey.put(ArraysKt.toSet(permissions), this);
    }
}
