/*
 * Offers an app update in a bottom dialog and downloads and installs the APK from a URL. The show
 * method builds a fresh dialog, copies the version, content, URL and flags straight into its
 * fields, and shows it. It skips this when the activity is finishing or destroyed, or when a
 * dialog under TAG is already added. Pressing the confirm button first requests the
 * install-packages permission through XXPermissions. It then either installs the cached APK or
 * starts a new download through a single DownLoadService. The button's own text records progress.
 * Progress callbacks rewrite it with a percentage, and the completion callback sets the finished
 * label that the next click checks for.
 */
package com.garterix.driver.dialog

import android.Manifest
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.hjq.permissions.XXPermissions
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.download.DownLoadService
import com.garterix.driver.download.ProgressCallBack
import com.garterix.driver.download.UpdateCallBack
import com.garterix.driver.event.PermissionInterceptor

class UpdateVersionDialog : BaseDialogFragment() {
    private val TAG = "UpdateVersionDialog"
    var isCancel = false
    var reLogin = 0
    var url = ""
    var version = "1.0.0"
    var tvContent = ""
    override fun getLayoutRes(): Int {
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_update_version
    }

    /**
     * This is an instance method, but it never shows itself. It always creates a new
     * UpdateVersionDialog, so the caller's own fields are left untouched.
     */
    fun show(activity: FragmentActivity, version: String, isCancel: Boolean, tvContent: String, url: String, reLogin: Int) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(TAG)
            val dialog = fragment as? UpdateVersionDialog
            if (dialog != null && dialog.isAdded) {
                return
            }

            val updateVersionDialog = UpdateVersionDialog()
            updateVersionDialog.version = version
            updateVersionDialog.isCancel = isCancel
            updateVersionDialog.tvContent = tvContent
            updateVersionDialog.url = url
            updateVersionDialog.reLogin = reLogin
            updateVersionDialog.show(activity.supportFragmentManager)
        }
    }

    override fun bindView(view: View?) {
        val takePhoto = view?.findViewById<TextView>(R.id.sure)
        val cancel = view?.findViewById<TextView>(R.id.cancel)
        val tvVersion = view?.findViewById<TextView>(R.id.tv_version)
        val tvContent = view?.findViewById<TextView>(R.id.tv_content)
        tvContent?.text = this.tvContent
        tvVersion?.text = "V$version"
        // The cancel button is hidden when isCancel is true and shown when it is false.
        cancel?.visibility = if (isCancel) {
            View.GONE
        } else {
            View.VISIBLE
        }
        cancel?.setOnClickListener {
            dismiss()
        }

        // One DownLoadService is made per bindView and shared by every click. Each click replaces
        // its two callbacks before downloading.
        val downService = DownLoadService(requireContext())
        takePhoto?.setOnClickListener {
            XXPermissions.with(requireContext())
                .interceptor(PermissionInterceptor())
                .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .request { permissions, all ->
                    if (!all) {
                        ToastUtils.show("请授权相关权限后再使用")
                        return@request
                    }
                    // The button label is the only record that a download has finished. Once the
                    // completion callback has set it, a click installs the cached file instead of
                    // downloading again.
                    if (takePhoto.text == "下载完成") {
                        /*安装应用*/
                        DownLoadService.openApkNew(requireContext(), DownLoadService.getApkFile(requireContext()).absolutePath)
                        return@request
                    }

                    downService.updateCallback = UpdateCallBack {
                        // A false result leaves the label as the last progress text, so the next
                        // click downloads again.
                        if (it) takePhoto.text = "下载完成"
                    }

                    downService.progressCallback = ProgressCallBack {
                        // The label change is posted to the view's queue, so it runs on the UI
                        // thread. For example, a progress of 40 is shown as the label text
                        // followed by 40%.
                        view?.post {
                            takePhoto.text = "开始下载$it%"
                        }
                    }

                    // Both branches end in a fresh download from url. An existing cached APK is
                    // deleted first.
                    if (!DownLoadService.isCacheApkFileExists(requireContext())) {
                        downService.download(url)
                    } else {
                        /*先删除旧的安装包*/
                        DownLoadService.deleteCacheApkFile(requireContext())
                        /*重新下载*/
                        downService.download(url)
                    }
                }
        }

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}
