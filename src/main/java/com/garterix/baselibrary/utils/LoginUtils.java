/*
 * Reads login and identity fields from the shared string store through SharedPreferencesUtils,
 * each defaulting to "" when the key is absent. isLogin counts a user as logged in exactly when
 * the stored "jwt" value is non-empty, so SharedPreferencesUtils.clearSp also ends the login.
 */
package com.garterix.baselibrary.utils;

import android.text.TextUtils;

public class LoginUtils {

    public static String getDrivingRegister() {
        return SharedPreferencesUtils.getInstance().get("drivingRegister", "");
    }

    public static String getDriverValidity() {
        return SharedPreferencesUtils.getInstance().get("driverValidity", "");
    }

    public static String getIdNum() {
        return SharedPreferencesUtils.getInstance().get("idNum", "");
    }

    public static String getIdName() {
        return SharedPreferencesUtils.getInstance().get("idName", "");
    }

    public static String getAuthorization() {
        return SharedPreferencesUtils.getInstance().get("jwt", "");
    }

    public static Boolean isLogin() {
        return !TextUtils.isEmpty(getAuthorization());
    }

}
