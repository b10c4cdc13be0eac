/*
 * Runs the driver's ID-card verification screen. It prefills the name, ID number and both card
 * images from the injected DriverBean. Each card side is scanned with the OCR SDK, saved to the
 * external cache, shown and uploaded, and submit then sends the name and number. The isUploadFont
 * and isUploadBack flags gate submission; they become true from a stored image path, a successful
 * upload, or an "identityUpload" CertifyEvent. identityStatus 1 locks the screen, and initListener
 * uses views bound in initData, so initData must run first.
 */
package com.garterix.driver.certify

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.tencent.ocr.sdk.common.ISDKKitResultListener
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener
import com.tencent.ocr.sdk.common.OcrSDKKit
import com.tencent.ocr.sdk.common.OcrType
import com.tencent.ocr.sdk.entity.IdCardOcrResult
import com.tencent.ocr.sdk.entity.OcrProcessResult
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.event.CertifyEvent
import com.garterix.baselibrary.net.ModelSubscriber
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.retrofit.ApiException
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.driver.R
import com.garterix.driver.certify.ocrutils.CustomConfigUtil
import com.garterix.driver.login.RetrofitGet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

import okhttp3.MultipartBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/CertifyIdActivity")
class CertifyIdActivity : BaseActivity<ViewDataBinding>() {
    /**
     * One flag per card side: true means an image for that side exists on the server or was just
     * reported, and submit stops while either flag is false.
     */
    private var isUploadFont = false
    private var isUploadBack = false

    // 司机信息，由路由注入
    @JvmField
    var drvUserinfo: DriverBean? = null

    /**
     * These are bound in initData; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var etName: EditText
    private lateinit var etNumber: EditText
    private lateinit var ivIdCardFront: ImageView
    private lateinit var ivIdCardFrontUpdate: ImageView
    private lateinit var ivIdCardBack: ImageView
    private lateinit var ivIdCardBackUpdate: ImageView
    private lateinit var submit: TextView

    override fun getLayoutId(): Int = R.layout.activity_certify_id

    override fun isEventBus(): Boolean = true

    override fun initData() {
        etName = findViewById(R.id.name)
        etNumber = findViewById(R.id.number)
        ivIdCardFront = findViewById(R.id.ivIdCardFront)
        ivIdCardFrontUpdate = findViewById(R.id.ivIdCardFrontUpdate)
        ivIdCardBack = findViewById(R.id.ivIdCardBack)
        ivIdCardBackUpdate = findViewById(R.id.ivIdCardBackUpdate)
        submit = findViewById(R.id.submit)
        // If drvUserinfo is null, nothing is prefilled and both flags stay false, so both sides
        // must be scanned before submit.
        drvUserinfo?.let {
            if (!TextUtils.isEmpty(it.drvUserName)) {
                etName.setText(it.drvUserName)
            }
            if (!TextUtils.isEmpty(it.idCardNumber)) {
                etNumber.setText(it.idCardNumber)
            }
            if (!TextUtils.isEmpty(it.idCardFrontImgPath)) {
                isUploadFont = true
                Glide.with(this).load(it.idCardFrontImgPath)
                    .error(R.mipmap.iv_id_card1)
                    .placeholder(R.mipmap.iv_id_card1).into(ivIdCardFront)
                // Only status 0 shows the update overlay, and status 1 hides submit below; any
                // other status does neither.
                if (it.identityStatus == 0) {
                    ivIdCardFrontUpdate.visibility = View.VISIBLE
                }
            }
            if (!TextUtils.isEmpty(it.idCardBackImgPath)) {
                isUploadBack = true
                Glide.with(this).load(it.idCardBackImgPath)
                    .error(R.mipmap.iv_id_card2)
                    .placeholder(R.mipmap.iv_id_card2).into(ivIdCardBack)
                if (it.identityStatus == 0) {
                    ivIdCardBackUpdate.visibility = View.VISIBLE
                }
            }
            // Status 1 locks the screen: the fields can no longer take focus by touch and both
            // scan methods return early.
            if (it.identityStatus == 1) {
                submit.visibility = View.GONE
                etName.isFocusableInTouchMode = false
                etNumber.isFocusableInTouchMode = false
            }
        }
    }

    override fun initListener() {
        // The card image and its update overlay both open the same scan for that side.
        ivIdCardFront.setOnClickListener {
            if (!NoDoubleClickUtil.noDoubleClick()) {
                startOcrIdCardFront()
            }
        }
        ivIdCardFrontUpdate.setOnClickListener {
            if (!NoDoubleClickUtil.noDoubleClick()) {
                startOcrIdCardFront()
            }
        }

        ivIdCardBack.setOnClickListener {
            if (!NoDoubleClickUtil.noDoubleClick()) {
                startOcrIdCardBack()
            }
        }
        ivIdCardBackUpdate.setOnClickListener {
            if (!NoDoubleClickUtil.noDoubleClick()) {
                startOcrIdCardBack()
            }
        }
        submit.setOnClickListener {
            if (!NoDoubleClickUtil.noDoubleClick()) {
                // phone holds the trimmed name and smsCode the trimmed ID number.
                val phone = etName.text.toString().trim()
                val smsCode = etNumber.text.toString().trim()
                // Checks run in order: both text fields, then the front flag, then the back flag,
                // and the first failure shows a toast and stops. Focus moves to etName first and
                // then to etNumber, so etNumber ends up focused.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show(R.string.certify_id10)
                    etName.requestFocus()
                    Utils.cursorAtEditTextEnd(etName)
                    etNumber.requestFocus()
                    Utils.cursorAtEditTextEnd(etNumber)
                    return@setOnClickListener
                }
                if (!isUploadFont) {
                    ToastUtils.show(R.string.certify_id12)
                    return@setOnClickListener
                }
                if (!isUploadBack) {
                    ToastUtils.show(R.string.certify_id13)
                    return@setOnClickListener
                }
                Utils.closeKeyboard(submit)
                // Only the name and number go here; the images were already sent one by one
                // through uploadIdCardImage.
                RetrofitGet.identity(this,phone,smsCode)
            }
        }
    }

    private fun startOcrIdCardFront() {
        // A null drvUserinfo gives null, which is not equal to 1, so scanning still proceeds.
        if (drvUserinfo?.identityStatus == 1) return
        // initOcr runs before the start call because switchConfig is read right after it for this
        // OCR type.
        CustomConfigUtil.getInstance().initOcr(OcrType.IDCardOCR_FRONT)

        // 设置结果监听器并启动识别
        OcrSDKKit.getInstance().startProcessOcrResultEntity(
            this,
            OcrType.IDCardOCR_FRONT,
            CustomConfigUtil.getInstance().switchConfig,
            IdCardOcrResult::class.java,
            object : ISdkOcrEntityResultListener<IdCardOcrResult> {
                // Fields are overwritten only with non-empty OCR values, so a blank recognition
                // keeps what the user typed.
                override fun onProcessSucceed(result: IdCardOcrResult, ocrProcessResult: OcrProcessResult) {
                    // 获取身份证信息
                    if (!TextUtils.isEmpty(result.name)) {
                        etName.setText(result.name)
                    }
                    if (!TextUtils.isEmpty(result.idNum)) {
                        etNumber.setText(result.idNum)
                    }

                    // 获取图片并保存
                    ocrProcessResult.imageBase64Str?.let { base64Str ->
                        val imageFile = saveBase64ToFile(base64Str, "id_front.jpg")
                        // A null file means nothing is shown or uploaded and the flag stays
                        // unchanged. The file name is reused on every scan, so the time-based
                        // signature and both disabled caches make Glide reload the new image
                        // instead of showing the previous one.
                        imageFile?.let { file ->
                            // 加载图片到UI
                            Glide.with(this@CertifyIdActivity).load(file)
                                .signature(ObjectKey(System.currentTimeMillis()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivIdCardFront)
                            // The overlay appears now, but isUploadFont changes only after the
                            // upload succeeds.
                            ivIdCardFrontUpdate.visibility = View.VISIBLE

                            // 上传图片到服务器
                            uploadIdCardImage(file, 1)
                        }
                    }
                }

                override fun onProcessFailed(errorCode: String?, message: String?, ocrProcessResult: OcrProcessResult?) {
                    // The toast is posted 300 ms later on the main looper, and it falls back to
                    // "请重试" when message is null or empty.
                    runOnUiThread {
                        // 延迟300ms后显示Toast
                        Handler(Looper.getMainLooper()).postDelayed({
                            ToastUtils.show(
                                "身份证正面识别失败：${
                                    if (message.isNullOrEmpty()) {
                                        "请重试"
                                    } else {
                                        message
                                    }
                                }"
                            )
                        }, 300)
                    }
                }
            })
    }

    /**
     * The back side uses the untyped listener: the response string is ignored and the text fields
     * are never changed, and only the image is used.
     */
    private fun startOcrIdCardBack() {
        if (drvUserinfo?.identityStatus == 1) return
        CustomConfigUtil.getInstance().initOcr(OcrType.IDCardOCR_BACK)

        // 设置结果监听器并启动识别
        OcrSDKKit.getInstance().startProcessOcr(
            this,
            OcrType.IDCardOCR_BACK,
            CustomConfigUtil.getInstance().switchConfig,
            object : ISDKKitResultListener {
                override fun onProcessSucceed(response: String?, ocrProcessResult: OcrProcessResult) {
                    // 获取图片并保存
                    ocrProcessResult.imageBase64Str?.let { base64Str ->
                        val imageFile = saveBase64ToFile(base64Str, "id_back.jpg")
                        imageFile?.let { file ->
                            // 加载图片到UI
                            Glide.with(this@CertifyIdActivity).load(file)
                                .signature(ObjectKey(System.currentTimeMillis()))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivIdCardBack)
                            ivIdCardBackUpdate.visibility = View.VISIBLE

                            // 上传图片到服务器
                            uploadIdCardImage(file, 2)
                        }
                    }
                }

                override fun onProcessFailed(errorCode: String?, message: String?, ocrProcessResult: OcrProcessResult?) {
                    runOnUiThread {
                        Handler(Looper.getMainLooper()).postDelayed({
                            ToastUtils.show(
                                "身份证国徽面识别失败：${
                                    if (message.isNullOrEmpty()) {
                                        "请重试"
                                    } else {
                                        message
                                    }
                                }"
                            )
                        }, 300)
                    }
                }
            })
    }

    /**
     * type 1 means the front side and any other value means the back side. showLoading is paired
     * with hideLoading in each of the three callbacks.
     */
    private fun uploadIdCardImage(imageFile: File, type: Int) {
        showLoading()

        // 压缩图片并生成RequestBody
        val requestBody = Utils.compressImg(imageFile, 1)

        // 生成MultipartBody.Part
        val part = MultipartBody.Part.createFormData(
            "image",
            imageFile.name,
            requestBody
        )
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the views and the flags directly.
        RetrofitEngine.getInstance("").API().uploadIdCard(type, part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelSubscriber<Boolean>() {
                override fun onHttpError(error: ApiException) {
                    hideLoading()
                    ToastUtils.show(error.message)
                }
                override fun onSuccess(model: Boolean?) {
                    hideLoading()
                    // Flags are set only here, so a failed re-upload leaves a flag that was
                    // already true from initData or an earlier event still true.
                    if (type == 1) {
                        isUploadFont = true
                    } else {
                        isUploadBack = true
                    }
                }
                override fun onCodeError(code: String?, msg: String?) {
                    hideLoading()
                    // The code is shown when msg is null or empty.
                    ToastUtils.show(if (msg.isNullOrEmpty()) code else msg)
                }
            })
    }

    /**
     * Returns null for empty input, a missing external cache directory, or any decode or write
     * exception. An existing file with the same name is overwritten.
     */
    private fun saveBase64ToFile(base64Str: String?, fileName: String): File? {
        if (TextUtils.isEmpty(base64Str)) return null

        try {
            val imageBytes = Base64.decode(base64Str, Base64.NO_WRAP)
            val cacheDir = externalCacheDir ?: return null
            val file = File(cacheDir, fileName)

            // use closes the stream even when write throws, and the exception then reaches the
            // catch below.
            FileOutputStream(file).use { fos ->
                fos.write(imageBytes)
                fos.flush()
            }

            return file
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Runs on the main thread for every CertifyEvent; only the flag "identityUpload" is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertifyEvent(event: CertifyEvent) {
        if (TextUtils.equals(event.flag, "identityUpload")) {
            // type 1 updates the front side and any other type updates the back. The placeholder
            // is set first, so it stays visible if the URI gives no image.
            if (event.type == 1) {
                isUploadFont = true
                ivIdCardFront.setImageResource(R.mipmap.iv_id_card1)
                ivIdCardFront.setImageURI(event.uri)
                ivIdCardFrontUpdate.visibility = View.VISIBLE
            } else {
                isUploadBack = true
                ivIdCardBack.setImageResource(R.mipmap.iv_id_card2)
                ivIdCardBack.setImageURI(event.uri)
                ivIdCardBackUpdate.visibility = View.VISIBLE
            }
        }
    }
}
