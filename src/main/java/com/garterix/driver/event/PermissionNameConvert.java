/*
 * Turns Android permission strings into display text through two string-resource lookups. nameOf
 * gives a title resource and descriptionOf gives a purpose resource, and both fall back to
 * common_permission_unknown. permissionsToNames returns names with the separator strings as
 * separate list elements. permissionsToDescription returns one line of name, colon and description
 * for each distinct result. Both keep first-seen order.
 */
package com.garterix.driver.event;

import android.Manifest;
import android.content.Context;

import com.garterix.driver.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The user-facing name of each runtime permission the app asks for, and what it is used for.
 * Permissions of one group (both location permissions, say) give one entry.
 */
public final class PermissionNameConvert {

    /**
     * Entries must be non-null, because switching on a null String throws NullPointerException; an
     * empty list gives an empty result.
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        // LinkedHashSet drops repeated names but keeps the order in which they were first seen.
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(context.getString(nameOf(permission)));
        }
        List<String> result = new ArrayList<>();
        for (String name : names) {
            // The separator goes before every name except the first, so [FINE_LOCATION,
            // COARSE_LOCATION, CAMERA] gives [location, comma, camera]. That is three elements,
            // and the comma is a list entry for the caller to join, not part of a name.
            if (!result.isEmpty()) {
                result.add(context.getString(R.string.common_permission_comma));
            }
            result.add(name);
        }
        return result;
    }

    public static List<String> permissionsToDescription(Context context, List<String> permissions) {
        // Duplicates are detected on the whole line, so fine and coarse location merge into one
        // line. Background location keeps its own line because its name differs, even though it
        // shares the description.
        Set<String> lines = new LinkedHashSet<>();
        for (String permission : permissions) {
            lines.add(context.getString(nameOf(permission)) + context.getString(R.string.common_permission_colon)
                    + context.getString(descriptionOf(permission)));
        }
        return new ArrayList<>(lines);
    }

    /**
     * Any permission not listed here maps to the same unknown name, so two different unknown
     * permissions collapse into one entry.
     */
    private static int nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.common_permission_location;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return R.string.common_permission_location_background;
            case Manifest.permission.CAMERA:
                return R.string.common_permission_camera;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.common_permission_microphone;
            case Manifest.permission.POST_NOTIFICATIONS:
                return R.string.common_permission_post_notifications;
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                return R.string.common_permission_image_and_video;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.common_permission_storage;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return R.string.common_permission_install_unknown_apps;
            case Manifest.permission.CALL_PHONE:
                return R.string.common_permission_phone;
            default:
                return R.string.common_permission_unknown;
        }
    }

    /**
     * Fine, coarse and background location share one description. A permission with no case here
     * also gets the unknown string as its description, so an unknown permission's line shows that
     * string on both sides of the colon.
     */
    private static int descriptionOf(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return R.string.common_permission_location_1;
            case Manifest.permission.CAMERA:
                return R.string.common_permission_camera_1;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.common_permission_microphone_1;
            case Manifest.permission.POST_NOTIFICATIONS:
                return R.string.common_permission_allow_notifications_1;
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                return R.string.common_permission_image_and_video_1;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.common_permission_storage_1;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return R.string.common_permission_install_unknown_apps_1;
            default:
                return R.string.common_permission_unknown;
        }
    }
}
