/*
 * Hooks into the XXPermissions request lifecycle. launchPermissionRequest sets up a popup with
 * titles and descriptions from PermissionDescriptionConvert before the library starts the request.
 * deniedPermissionRequest runs the library's default handling first, then shows either a dialog or
 * a toast. finishPermissionRequest dismisses the popup, which descriptionPopup holds between
 * launch and finish.
 */
package com.garterix.driver.event

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Shared handling of runtime permission requests: while the system asks, a note at the top says
 * what the permissions are for; a refusal is explained, and one that only the system settings can
 * undo offers to open them.
 */
class PermissionInterceptor : IPermissionInterceptor {

    /**
     * showDescription sets this field and finishPermissionRequest clears it; it is null when no
     * popup is tracked.
     */
    private var descriptionPopup: PopupWindow? = null

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        showDescription(activity, allPermissions)
        super.launchPermissionRequest(activity, allPermissions, callback)
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        deniedPermissions: MutableList<String>,
        doNotAskAgain: Boolean,
        callback: OnPermissionCallback?
    ) {
        // The library's default handling runs before any message is shown.
        super.deniedPermissionRequest(activity, allPermissions, deniedPermissions, doNotAskAgain, callback)
        val names = PermissionDescriptionConvert.getPermissionTitle(activity, deniedPermissions)
        if (doNotAskAgain) {
            // A dialog cannot be shown on a finishing or destroyed activity, so in that case
            // nothing is shown at all.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(activity.getString(R.string.common_permission_manual_assign_fail_hint) + names)
                .setPositiveButton(R.string.common_permission_goto_setting_page) { _, _ ->
                    XXPermissions.startPermissionActivity(activity)
                }
                .setNegativeButton(R.string.common_permission_denied, null)
                .show()
        } else {
            ToastUtils.show(activity.getString(R.string.common_permission_fail_assign_hint) + names)
        }
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        // Runs whatever the value of skipRequest, dismissing and forgetting any tracked popup.
        descriptionPopup?.dismiss()
        descriptionPopup = null
    }

    private fun showDescription(activity: Activity, permissions: List<String>) {
        // The decor view is the popup's anchor and is passed as the inflation parent only for
        // layout params; attachToRoot false leaves the content unattached until the popup shows
        // it.
        val decorView = activity.window.decorView as ViewGroup
        val content = LayoutInflater.from(activity)
            .inflate(R.layout.permission_description_popup, decorView, false)
        content.findViewById<TextView>(R.id.tv_permission_description_title).text =
            PermissionDescriptionConvert.getPermissionTitle(activity, permissions)
        content.findViewById<TextView>(R.id.tv_permission_description_message).text =
            PermissionDescriptionConvert.getPermissionDescription(activity, permissions)
        val popup = PopupWindow(
            content,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popup.isTouchable = true
        popup.isOutsideTouchable = true
        // View.post delays showing the popup until the decor view's queue runs the action. The
        // check then skips showing if the activity is finishing, destroyed or has no window token,
        // and in that case the popup stays tracked but unshown.
        decorView.post {
            if (!activity.isFinishing && !activity.isDestroyed && decorView.windowToken != null) {
                popup.showAtLocation(decorView, Gravity.TOP, 0, 0)
            }
        }
        descriptionPopup = popup
    }
}
