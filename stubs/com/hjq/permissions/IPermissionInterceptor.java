// Stand-in for XXPermissions (JitPack only, not served here): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Hooks around one permission request. The defaults do the real work: launch asks the system (see
 * {@link PermissionFragment#launch}), granted/denied forward to the callback, finish does nothing.
 * An implementation may, e.g., show an explanation first and then call
 * {@code PermissionFragment.launch(activity, allPermissions, this, callback)} itself.
 *
 * Order for one request: if everything is already granted, grantedPermissionRequest(..., true) and
 * finishPermissionRequest(..., skipRequest = true) without launching. Otherwise launchPermissionRequest;
 * once the system answered, grantedPermissionRequest (if any granted), deniedPermissionRequest (if any
 * denied), finishPermissionRequest(..., skipRequest = false).
 */
public interface IPermissionInterceptor {

    default void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                         OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
                                          List<String> grantedPermissions, boolean allGranted,
                                          OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, allGranted);
        }
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> deniedPermissions, boolean doNotAskAgain,
                                         OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
    }

    default void finishPermissionRequest(Activity activity, List<String> allPermissions,
                                         boolean skipRequest, OnPermissionCallback callback) {
    }
}
