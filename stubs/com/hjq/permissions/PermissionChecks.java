// Stand-in for XXPermissions (JitPack only, not served here): helper of the stand-in, not an SDK class.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * How each permission is checked and asked for on the running Android version.
 * Runtime permissions go through the system dialog; "special" ones can only be switched on in a
 * settings page (REQUEST_INSTALL_PACKAGES always, POST_NOTIFICATIONS before Android 13).
 */
final class PermissionChecks {

    private PermissionChecks() {
    }

    static boolean isSpecial(String permission) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return true;
        }
        return Permission.POST_NOTIFICATIONS.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /** The name to ask the system for: READ_MEDIA_IMAGES is READ_EXTERNAL_STORAGE before Android 13. */
    static String platformName(String permission) {
        if (Permission.READ_MEDIA_IMAGES.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return permission;
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return true;
            }
            return context.getPackageManager().canRequestPackageInstalls();
        }
        if (Permission.POST_NOTIFICATIONS.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, platformName(permission))
                == PackageManager.PERMISSION_GRANTED;
    }

    /** After a refusal: true when the system dialog will no longer be shown for it. */
    static boolean isPermanentlyDenied(Activity activity, String permission) {
        if (isSpecial(permission)) {
            return true;
        }
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, platformName(permission));
    }

    /** Settings page where the user can switch on a special permission. */
    static Intent settingsIntent(Context context, String permission) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, pkg);
        }
        if (Permission.POST_NOTIFICATIONS.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        return appDetailsIntent(context);
    }

    static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }
}
