package com.garterix.baselibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Reads the outcome of a runtime permission request.
 */
public class PermissionUtils {

    /**
     * True when every requested permission was granted (and at least one was asked for).
     */
    public static boolean handlePermissionResult(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
