// Stand-in for XXPermissions (JitPack only, not served here): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder for one permission request: with(...).permission(...).interceptor(...).request(callback).
 * Granted state comes from ContextCompat.checkSelfPermission (special permissions from their own
 * system API); what is missing is really asked for, see {@link PermissionFragment}.
 */
public final class XXPermissions {

    private final Context context;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                add(p);
            }
        }
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        if (groups != null) {
            for (String[] group : groups) {
                permission(group);
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * This stub never checks the manifest. In debug mode the library checks that each requested
     * permission is declared there and throws if one is not.
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("XXPermissions: no permission was given to request");
        }
        Context base = fragment != null ? fragment.getActivity() : context;
        Activity activity = findActivity(base);
        if (activity == null) {
            throw new IllegalStateException("XXPermissions: a request needs an Activity, got " + base);
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        IPermissionInterceptor hooks = interceptor != null ? interceptor : new IPermissionInterceptor() { };
        List<String> all = new ArrayList<>(permissions);
        if (getDenied(activity, all).isEmpty()) {
            hooks.grantedPermissionRequest(activity, all, new ArrayList<>(all), true, callback);
            hooks.finishPermissionRequest(activity, all, true, callback);
            return;
        }
        hooks.launchPermissionRequest(activity, all, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions)).isEmpty();
    }

    /** The ones of {@code permissions} that are not granted now (for an interceptor's explanation text). */
    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // In this stub only REQUEST_INSTALL_PACKAGES, and POST_NOTIFICATIONS before Android
            // 13, get a special check. XXPermissions also treats others, such as
            // SYSTEM_ALERT_WINDOW and MANAGE_EXTERNAL_STORAGE, as special.
            if (!PermissionChecks.isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Opens this app's page in the system settings, where the user can switch permissions on. */
    public static void startPermissionActivity(Context context) {
        Intent intent = PermissionChecks.appDetailsIntent(context);
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void add(String permission) {
        if (permission == null || permission.isEmpty()) {
            throw new IllegalArgumentException("XXPermissions: empty permission name");
        }
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context next = ((ContextWrapper) context).getBaseContext();
            if (next == context) {
                return null;
            }
            context = next;
        }
        return null;
    }
}
