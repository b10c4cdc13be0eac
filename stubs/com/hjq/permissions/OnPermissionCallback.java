// Stand-in for XXPermissions (JitPack only, not served here): only the members this app calls.
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. A request can report both: granted ones and denied ones. */
public interface OnPermissionCallback {

    /**
     * @param permissions the requested permissions that are granted
     * @param allGranted  true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions   the requested permissions that are still denied
     * @param doNotAskAgain true when at least one of them can only be granted from the system settings
     *                      (the system no longer shows its dialog for it)
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
