/*
 * Full-screen landscape camera screen for certification photos. initData sizes a guide box and
 * four guide images from the screen size, then chooses which image and label to show from flag and
 * type. The legacy Camera opens in onResume and is released in onPause or when the surface is
 * destroyed, while the SurfaceHolder callbacks rebind the preview on the shared mCamera. A shutter
 * tap captures a JPEG, writes it to app storage, posts a CertifyEvent on the default EventBus and
 * finishes the activity.
 */
package com.garterix.driver.certify

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Environment
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.RelativeLayout.LayoutParams
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.event.CertifyEvent
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.driver.R
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@Route(path = "/App/CertifyTakePhotoActivity")
open class CertifyTakePhotoActivity: BaseActivity<ViewDataBinding>(), SurfaceHolder.Callback {
    private var mCamera: Camera?=null
    private var mPreview: SurfaceView? = null
    private var mHolder: SurfaceHolder? = null
    /**
     * Never reassigned, so getCamera always opens camera index 0.
     */
    private var cameraId = 0
    private var idHead:ImageView?=null
    private var idHead1:ImageView?=null
    private var idHead2:ImageView?=null
    private var idHead3:ImageView?=null
    private var flash:ImageView?=null
    private var photoType:TextView?=null
    /**
     * Tracks whether the torch is on; the flash button flips it.
     */
    private var isSplash=false

    /**
     * Set from the launch extras and read once in initData.
     */
    @JvmField
    var flag: Int = 0

    @JvmField
    var type:Int=0


    override fun getLayoutId(): Int {
        return R.layout.activity_certify_take_photo
    }
    override fun isPortrait(): Boolean {
        return false
    }
    override fun isHeader(): Boolean {
        return false
    }
    override fun initData() {
        val params: WindowManager.LayoutParams = window.attributes
        //全屏显示
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = params
        val layout=findViewById<RelativeLayout>(R.id.layout1)
        mPreview=findViewById(R.id.surfaceView) as SurfaceView
        photoType=findViewById(R.id.photoType)
        val ivBg=findViewById<ImageView>(R.id.ivBg)
        idHead = findViewById(R.id.idHead)
        idHead1 = findViewById(R.id.idHead1)
        idHead2=findViewById(R.id.idHead2)
        idHead3=findViewById(R.id.idHead3)
        flash=findViewById(R.id.flash)
        mHolder = mPreview!!.getHolder()
        mHolder!!.addCallback(this)
        var length = 0
        var ivLeft = 0
        // Both branches take the shorter screen side minus 49dp top and bottom as the box height,
        // and center the box horizontally within the longer side minus 84dp on each side.
        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
            length = (ScreenUtils.getScreenHeight()) - SizeUtils.dp2px(49f) * 2
            //占比 高 300  宽 474
            val width = length * 474 / 300
            ivLeft = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(84f * 2) - width) / 2
        } else {
            length = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(49f) * 2
            val width = length * 474 / 300
            ivLeft = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(84f * 2) - width) / 2
        }
        val lp1 = RelativeLayout.LayoutParams(length * 474 / 300, length)
        lp1.marginStart = ivLeft
        lp1.topMargin = SizeUtils.dp2px(49f)
        layout.layoutParams = lp1


        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Guide image sizes scale with length out of 300. With length 786 this one is 366 px
        // square, sits 38dp in from the box's right edge (marginStart 1241-366-114=761) and starts
        // length/6=131 px down.
        lp.width = 140 * length / 300
        lp.height = 140 * length / 300
        ivLeft = (lp1.width - lp.width) - SizeUtils.dp2px(38f)
        val top = (length / 6)
        lp.marginStart = ivLeft
        lp.topMargin = top
        idHead!!.layoutParams = lp



        val lp3 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp3.width = 90 * length / 300
        lp3.height = 96 * length / 300
        ivLeft = SizeUtils.dp2px(24f)
        val top2 = length / 10
        lp3.marginStart = ivLeft
        lp3.topMargin = top2
        idHead1!!.layoutParams = lp3


        val lp5 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp5.width = length/3
        lp5.height = length/3
        // Anchored 20dp from the box's right edge and starting halfway down the box.
        ivLeft = (lp1.width - lp5.width) - SizeUtils.dp2px(20f)
        val top5 = (length/2)
        lp5.marginStart = ivLeft
        lp5.topMargin = top5
        idHead2!!.layoutParams = lp5
        val lp6 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp6.width = 98 * length / 300
        lp6.height = 98 * length / 300
        ivLeft =  SizeUtils.dp2px(25f)
        // Anchored to the bottom: the top margin leaves 15dp between the image and the box's
        // bottom edge.
        val top6 = (length) - (lp6.height+SizeUtils.dp2px(15f))
        lp6.marginStart = ivLeft
        lp6.topMargin = top6
        idHead3!!.layoutParams = lp6




        // Label strip spanning the full box width, 2/15 of the box height, sitting flush with the
        // bottom. With length 786 it is 104 px tall at top margin 682.
        val lp7 = LayoutParams(lp1.width, LayoutParams.WRAP_CONTENT)
        lp7.height = length * 2 / 15
        val top7 = (length) - lp7.height
        lp7.topMargin = top7
        photoType!!.layoutParams = lp7
        // flag 0 shows idHead with certify_photo7 when type is 1, and otherwise idHead1 with
        // certify_photo13. Flags 1 and 2 show idHead2 and idHead3. Any other flag changes no image
        // visibility and no label text.
        when(flag) {
            0->{
                if (type==1) {
                    idHead!!.visibility=View.VISIBLE
                    photoType!!.setText(R.string.certify_photo7)
                } else {
                    idHead1!!.visibility=View.VISIBLE
                    photoType!!.setText(R.string.certify_photo13)
                }
            }
            1 -> {
                idHead2!!.visibility=View.VISIBLE
                photoType!!.setText(R.string.certify_photo7)
            }
            2 -> {
                idHead3!!.visibility=View.VISIBLE
                photoType!!.setText(R.string.certify_photo19)
            }
        }
    }
    fun takePhoto() {
        try {
        // Does nothing when no camera is open; any exception from takePicture is printed and
        // ignored.
        mCamera?.takePicture(null, null, mpictureCallback)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    //拍照回调
    private val mpictureCallback = Camera.PictureCallback { data, camera ->
        val cacheFile: File? = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) getExternalFilesDir("") else filesDir
        // The JPEG bytes are decoded and re-encoded at quality 100 into muzhi.jpg, replacing the
        // previous shot. The file goes to the external app files directory when external storage
        // is mounted, and to filesDir otherwise.
        try {
            val input = File(cacheFile, "muzhi.jpg")
            val originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            val fos = FileOutputStream(input)
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            // The File reaches the caller only through this event, posted before finish; no result
            // is set on the activity.
            EventBus.getDefault().post(
                CertifyEvent("takePhoto", input)
            )

            finish()
        } catch (e: FileNotFoundException) {
            // A failed write is rethrown unchecked, so the activity does not finish and the event
            // is not posted.
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }
    fun cropBitmapToSurfaceView(sourceBitmap: Bitmap, surfaceView: SurfaceView): Bitmap {
        val location = IntArray(2)
        surfaceView.getLocationOnScreen(location)
        val xOffset = location[1]
        val width = surfaceView.getWidth()
        val height = surfaceView.getHeight()
        val yOffset = location[0]
        return Bitmap.createBitmap(sourceBitmap, xOffset, yOffset, width, height)
    }
    override fun initListener() {
        // Each button here acts only when NoDoubleClickUtil.noDoubleClick() returns false.
        findViewById<View>(R.id.cancel).setOnClickListener { v: View ->
            if (!NoDoubleClickUtil.noDoubleClick()) {
               finish()
            }
        }
        // A tap on the preview requests a one-off autofocus with no completion callback.
        mPreview!!.setOnClickListener{
            if(mCamera!=null ) {
                mCamera!!.autoFocus(null)
            }
        }
        findViewById<View>(R.id.takePhoto).setOnClickListener { v: View ->
            if (!NoDoubleClickUtil.noDoubleClick()) {      takePhoto()
            }
        }
        // The toggle does nothing until a camera is open.
        flash!!.setOnClickListener { v: View? ->
            if (mCamera != null) {
                if (!isSplash) {
                    isSplash = true
                    turnOn()
                    flash!!.setImageResource(R.mipmap.iv_flash)
                } else {
                    isSplash = false
                    turnOff()
                    flash!!.setImageResource(R.mipmap.iv_flash_on)
                }
            }
        }
    }

    /**
     * 开启闪光灯
     */
    private fun turnOn() {
        val parameters = mCamera!!.getParameters()
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
        mCamera!!.setParameters(parameters)
        mCamera!!.startPreview()
    }

    /**
     * 关闭闪光灯
     */
    private fun turnOff() {
        val parameters = mCamera!!.getParameters()
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
        mCamera!!.setParameters(parameters)
    }
    override fun onResume() {
        super.onResume()
        // Reopens the camera only after releaseCamera has nulled it. mHolder is set in initData,
        // so the preview starts here when it exists, and surfaceCreated binds the preview again
        // once the surface is ready.
        if (mCamera == null) {
            mCamera = getCamera()
            if (mHolder != null) {
                setStartPreview(mCamera, mHolder)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Works with onResume: releaseCamera nulls mCamera, so the next onResume opens a fresh
        // camera.
        releaseCamera()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 获取系统默认Camera
     */
    private fun getCamera(): Camera? {
        var camera: Camera? = null
        try {
            // Any failure to open is printed and null is returned, so callers must handle a null
            // camera.
            camera = Camera.open(cameraId)
            //采用顺序id方式打开Camera，取第一个
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return camera
    }

    /**
     * 预览,即设置Preview
     */
    private fun setStartPreview(camera: Camera?, surfaceHolder: SurfaceHolder?) {
        try {
            // With a null camera the !! throws inside the try, so the exception is printed and no
            // preview starts.
            camera!!.setPreviewDisplay(surfaceHolder)
            camera.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {

        setStartPreview(mCamera, mHolder)
    }

    /**
     * Stops any running preview before rebinding, because setPreviewDisplay and startPreview run
     * again on every surface change.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (mCamera != null) {
            mCamera!!.stopPreview()
        }
        setStartPreview(mCamera, mHolder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    /**
     * The null check turns repeat calls from onPause and surfaceDestroyed into no-ops. The preview
     * callback is cleared before release, and the field is nulled afterwards so later checks see
     * no camera.
     */
    private fun releaseCamera() {
        if (mCamera != null) {
            mCamera!!.stopPreview()
            mCamera!!.setPreviewCallback(null)
            mCamera!!.release() // 释放照相机
            mCamera = null
        }
    }
}
