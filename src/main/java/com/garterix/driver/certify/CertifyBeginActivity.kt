/*
 * Full-screen start screen for capturing a certification photo. It sizes a photo frame to the
 * screen and shows a sample image and title chosen by flag, and by type when flag is 0. The user
 * can take a picture through the CertifyTakePhotoActivity route or pick one from the gallery. A
 * captured photo arrives as a CertifyEvent over EventBus, which stores the file and URI, switches
 * from the start layout to the end layout and shows the photo. The confirm button and a gallery
 * pick both pass file and URI to RetrofitGet.uploadIdCard, but only when flag is 0.
 */
package com.garterix.driver.certify

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.event.CertifyEvent
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCertifyBeginBinding
import com.garterix.driver.dialog.BottomLandDialog
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.login.RetrofitGet

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/CertifyBeginActivity")
open class CertifyBeginActivity : BaseActivity<ActivityCertifyBeginBinding>() {
    /**
     * Becomes true only when a takePhoto CertifyEvent arrives; it decides which layout showUi
     * shows and whether cancel opens BottomLandDialog or simply finishes.
     */
    private var isPhoto = false; //是否拍张了照
    /**
     * Holds either a file URI for the captured photo or the content URI from a gallery pick, and
     * is passed to the upload together with file.
     */
    var selectedImageUri: Uri? = null
    @JvmField
    var file: File? = null

    /**
     * The ARouter injector assigns flag, type and change from the launching Intent's extras. flag
     * 0 shows the ID card sample, with type 1 choosing the first picture; flags 1 and 2 show other
     * samples.
     */
    @JvmField
    var flag: Int = 0;
    @JvmField
    var type: Int = 0;

    @JvmField
    var change: String? = null

    /**
     * PICK_IMAGE_REQUEST tags the gallery pick and REQUEST_MANAGER_PERMISSION tags the
     * all-files-access settings screen, both checked in onActivityResult; REQUEST_CODE_WRITE and
     * REQUEST_CODE_READ are matched in onRequestPermissionsResult.
     */
    companion object {
        //相册请求码
        private const val PICK_IMAGE_REQUEST = 888
        const val REQUEST_CODE_WRITE = 2
        const val REQUEST_CODE_READ = 3
        const val REQUEST_MANAGER_PERMISSION = 1 // 请求码(用来标识返回结果)
    }

    override fun isPortrait(): Boolean {
        return false
    }


    override fun isHeader(): Boolean {
        return false
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_certify_begin
    }

    override fun initData() {

        // Assigning attributes back to the window is what pushes the changed flags to it.
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = window.attributes
        // 请求权限
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Asks for both permissions up front if either one is missing; the callback is empty,
            // so the buttons check again later.
            XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES, Permission.CAMERA)
                .interceptor(PermissionInterceptor()).request { permissions, allGranted -> }
        }

        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        //横向预留370dp,拍照框上下间距是88dp
        //拍照框的高宽比是216:332
        val layoutWidth: Int
        val layoutHeight: Int
        val marginStart: Int //拍照框距离左侧的距离
        // In landscape, the height is the screen height minus 88dp above and below, the width
        // follows the 332:216 ratio, and the frame is centred in the width left after reserving
        // 370dp. Example at density 3 on a 2400x1080 screen: height 1080 - 528 = 552, width 552 *
        // 332 / 216 = 848 in integer division, margin (2400 - 1110 - 848) / 2 = 221.
        if (screenWidth > screenHeight) {
            //横屏
            layoutHeight = screenHeight - SizeUtils.dp2px(88f) * 2
            layoutWidth = layoutHeight * 332 / 216
            marginStart = (screenWidth - SizeUtils.dp2px(370f) - layoutWidth) / 2

        } else {
            //竖屏
            layoutHeight = screenWidth - SizeUtils.dp2px(88f) * 2
            layoutWidth = layoutHeight * 332 / 216
            marginStart = (screenHeight - SizeUtils.dp2px(370f) - layoutWidth) / 2
        }
        val params = RelativeLayout.LayoutParams(layoutWidth, layoutHeight)
        // 设置 layout_marginStart
        params.marginStart = marginStart
        // This top margin matches the 88dp gap that was subtracted from the height above.
        params.topMargin = SizeUtils.dp2px(88f)
        mViewBinding.photoLayout.layoutParams = params

        // The sample image starts with square corners; onCertifyEvent rounds them to 16dp once a
        // real photo is shown.
        mViewBinding.ivPhoto.setCornerRadius(SizeUtils.dp2px(0f).toFloat())
        // A flag other than 0, 1 or 2 leaves the layout's default image and title in place.
        when (flag) {
            0 -> {
                if (type == 1) {
                    mViewBinding.ivPhoto.setImageResource(R.mipmap.iv_id_card1)
                    mViewBinding.tvTitle.setText(R.string.certify_photo)
                } else {
                    mViewBinding.ivPhoto.setImageResource(R.mipmap.iv_id_card2)
                    mViewBinding.tvTitle.setText(R.string.certify_photo12)
                }
            }
            1 -> {
                mViewBinding.ivPhoto.setImageResource(R.mipmap.iv_driver)
                mViewBinding.tvTitle.setText(R.string.certify_photo17)
            }
            2 -> {
                mViewBinding.ivPhoto.setImageResource(R.mipmap.iv_driving)
                mViewBinding.tvTitle.setText(R.string.certify_photo18)
            }
        }
        showUi()
    }

    override fun initListener() {
        mViewBinding.cancel.setOnClickListener {
            // Every click handler here returns early when noDoubleClick() reports true, so a
            // repeated tap is ignored.
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            // Once a photo exists, cancelling opens a BottomLandDialog that cannot be dismissed
            // instead of leaving the screen.
            if (isPhoto) {
                val data = BottomLandDialog(this)
                data.isCancelable = false
                data.show(supportFragmentManager, "BottomLandDialog")
            } else {
                finish()
            }
        }

        mViewBinding.takePhoto.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            // Because && short-circuits, at most one check starts a permission request, and that
            // request's grant callback navigates to the take-photo route instead.
            if (isWriteStoragePermissionGranted() && isReadStoragePermissionGranted()) {
                ARouter.getInstance().build("/App/CertifyTakePhotoActivity").withInt("flag", flag)
                    .withInt("type", type).navigation()
            }
        }

        // A retake opens the same take-photo route, passing the same flag and type.
        mViewBinding.againTake.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            if (isWriteStoragePermissionGranted() && isReadStoragePermissionGranted()) {
                ARouter.getInstance().build("/App/CertifyTakePhotoActivity").withInt("flag", flag)
                    .withInt("type", type).navigation()
            }
        }

        mViewBinding.album.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            getAlbum()
        }
        mViewBinding.sure.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            // Only flag 0 uploads; with other flags the confirm button does nothing.
            when (flag) {
                0 -> {
                    //身份
                    RetrofitGet.uploadIdCard(file, selectedImageUri, this, type);
                }
            }
        }
    }

    /**
     * Shows startLayout before a photo exists and endLayout after one arrives.
     */
    fun showUi() {
        if (isPhoto) {
            mViewBinding.startLayout.visibility = View.GONE
            mViewBinding.endLayout.visibility = View.VISIBLE
        } else {
            mViewBinding.startLayout.visibility = View.VISIBLE
            mViewBinding.endLayout.visibility = View.GONE
        }
    }

    /**
     * The picked image comes back to onActivityResult under PICK_IMAGE_REQUEST.
     */
    fun getAlbum() {
        val intent: Intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertifyEvent(objectEvent: CertifyEvent?) {
        // Only events whose flag equals takePhoto are handled; a null event throws at the !!.
        if (TextUtils.equals(objectEvent!!.flag, "takePhoto")) {
            mViewBinding.iv.visibility = View.VISIBLE
            isPhoto = true
            showUi()
            file = objectEvent.file
            selectedImageUri = Uri.fromFile(objectEvent.file);
            //显示拍摄的照片
            mViewBinding.ivPhoto.setImageResource(R.mipmap.iv_driver)
            mViewBinding.ivPhoto.setImageURI(selectedImageUri)
            // The photo gets 16dp rounded corners and a 40% image matrix scale.
            mViewBinding.ivPhoto.setCornerRadius(SizeUtils.dp2px(16f).toFloat())
            fixPhotoShowError()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful gallery pick uploads at once with the picked URI, while file keeps whatever
        // a previous capture stored, or null.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.data != null) {
            selectedImageUri = data.data;
            when (flag) {
                0 -> {
                    //身份
                    RetrofitGet.uploadIdCard(file, selectedImageUri, this, type);
                }
            }
        }

        // When the user returns from the all-files-access settings screen on Android 11 or later,
        // that screen is opened again for as long as access is still not granted.
        if (requestCode.equals(REQUEST_MANAGER_PERMISSION)) {
            //判断是为了兼容低版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    //未授权管理权限
                    requestManagerPermission()
                }
            }
        }
    }


    /**
     * 处理拍照后照片变形的问题
     */
    private fun fixPhotoShowError() {
        val matrix = Matrix()
        // Scales the drawn image to 40% on both axes through the view's image matrix.
        matrix.postScale(0.4.toFloat(), 0.4.toFloat())
        mViewBinding.ivPhoto.imageMatrix = matrix
    }


    /**
     * 申请全部文件访问权限
     */
    private fun requestManagerPermission() {
        // Opens this package's all-files-access settings page only on Android 11 or later and only
        // while access is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            // 声明打开的Intent
            @SuppressLint("InlinedApi") val intent =
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            // 给Intent设置数据源为当前应用
            intent.setData(Uri.parse("package:" + mContext.getPackageName()))
            // 结果在 onActivityResult 中处理
            startActivityForResult(intent, REQUEST_MANAGER_PERMISSION)
        }
    }

    /**
     * 检查相机权限
     */
    private fun isReadStoragePermissionGranted(): Boolean {
        // Passes only when CAMERA is granted; otherwise it requests READ_MEDIA_IMAGES and CAMERA
        // together, returns false at once, and navigates from the callback when all are granted.
        return if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES, Permission.CAMERA).interceptor(PermissionInterceptor()).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        ARouter.getInstance().build("/App/CertifyTakePhotoActivity").withInt("flag", flag)
                            .withInt("type", type).navigation()
                    }
                }

            })
            false
        }
    }

    /**
     * 检查读取图片权限
     */
    private fun isWriteStoragePermissionGranted(): Boolean {
        // Follows the same pattern as the check above, but passes only when READ_MEDIA_IMAGES is
        // granted.
        return if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES, Permission.CAMERA).interceptor(PermissionInterceptor()).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        ARouter.getInstance().build("/App/CertifyTakePhotoActivity").withInt("flag", flag)
                            .withInt("type", type).navigation()
                    }
                }

            })
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results tagged REQUEST_CODE_WRITE or REQUEST_CODE_READ navigate to the take-photo route
        // whatever grantResults contains.
        if (requestCode == REQUEST_CODE_WRITE || requestCode == REQUEST_CODE_READ) {
            ARouter.getInstance().build("/App/CertifyTakePhotoActivity").withInt("flag", flag)
                .withInt("type", type).navigation()
        }
    }


}
