/*
 * Builds display strings for a list of permissions by handing the mapping to PermissionNameConvert
 * and joining the strings it returns.
 */
package com.garterix.driver.event;

import android.content.Context;

import java.util.List;

/**
 *    desc   :工具类：权限名转权限描述的原因
 */
public final class PermissionDescriptionConvert {

    /**
     * Joins the descriptions one per line; trim drops the final newline, and an empty list gives
     * an empty string.
     */
    public static String getPermissionDescription(Context context, List<String> permissionList) {
        StringBuilder result = new StringBuilder();
        List<String> descriptionList = PermissionNameConvert.permissionsToDescription(context, permissionList);
        for (String s : descriptionList) {
            result.append(s + "\n");
        }
        return result.toString().trim();
    }


    /**
     * Appends the names with no separator between them, then trims the result.
     */
    public static String getPermissionTitle(Context context, List<String> permissions) {
        StringBuilder result = new StringBuilder();
        List<String> descriptionList = PermissionNameConvert.permissionsToNames(context, permissions);
        for (String s : descriptionList) {
            result.append(s);
        }
        return result.toString().trim();
    }

}
