/*
 * Lets a driver enter licence details (number, first-issue date, end date) with a photo and submit
 * them through RetrofitGet.driverLicense. initData finds the views, prefills them from the
 * injected DriverBean, and prefers a passed Uri over the bean's stored image path. A new photo
 * arrives from Tencent OCR when the image is tapped, or from a "driverChange" CertifyEvent. Either
 * source replaces the shared uri and file fields, which the submit handler sends along with the
 * values read back from the views. The listeners dereference views found in initData with !!, so
 * they depend on initData having run first.
 */
package com.garterix.driver.certify

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.tencent.ocr.sdk.common.ISDKKitResultListener
import com.tencent.ocr.sdk.common.OcrSDKKit
import com.tencent.ocr.sdk.common.OcrType
import com.tencent.ocr.sdk.entity.OcrProcessResult
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.dialog.DateDialog
import com.garterix.baselibrary.event.CertifyEvent
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.baselibrary.witget.UriParcelable
import com.garterix.driver.R
import com.garterix.driver.certify.ocrutils.CustomConfigUtil
import com.garterix.driver.login.RetrofitGet

import java.io.File
import java.io.FileOutputStream

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/App/CertifyDriverActivity")
class CertifyDriverActivity : BaseActivity<ViewDataBinding>() {
    override fun isEventBus(): Boolean? {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_certify_driver
    }

    // Filled in from the intent extras by the ARouter syringe
    @JvmField
    var drvUserinfo: DriverBean? = null
    /**
     * Carries a Uri from the caller; when set, it takes priority over the bean's stored image in
     * initData.
     */
    @JvmField
    var uriParcelable: UriParcelable? = null
    /**
     * Photo file passed in by the caller, later replaced by an OCR save or a CertifyEvent.
     */
    @JvmField
    var file: File? = null

    /**
     * Image currently shown. It is set from uriParcelable, an OCR save or an event, or parsed from
     * the stored path at submit.
     */
    var uri: Uri? = null
    /**
     * Cached form values, overwritten from the views on every submit.
     */
    var driverNum: String? = null
    var startDate: String? = null
    var endDate: String? = null
    private var tvDriverNum: EditText? = null
    var tvStartDate: TextView? = null
    var tvEndDate: TextView? = null
    var startDateLayout: RelativeLayout? = null
    var endDateLayout: RelativeLayout? = null
    var submit: TextView? = null
    var ivDriver: ImageView? = null

    override fun initData() {
        tvDriverNum = findViewById<EditText>(R.id.driverNum)
        tvStartDate = findViewById<TextView>(R.id.startDate)
        tvEndDate = findViewById<TextView>(R.id.endDate)
        startDateLayout = findViewById<RelativeLayout>(R.id.startDateLayout)
        endDateLayout = findViewById<RelativeLayout>(R.id.endDateLayout)
        submit = findViewById<TextView>(R.id.submit)
        ivDriver = findViewById<ImageView>(R.id.ivDriver)

        if (drvUserinfo != null) {
            driverNum = drvUserinfo!!.driverLicenseCode
            startDate = drvUserinfo!!.initialDateDriverLicense
            // The end date is prefilled from the bean's carCardValidDate field.
            endDate = drvUserinfo!!.carCardValidDate
        }

        if (uriParcelable != null) {
            uri = uriParcelable!!.uri
        } else {
            // Shows the default picture, then lets Glide replace it with the bean's stored front
            // image if there is one.
            ivDriver?.setImageResource(R.mipmap.iv_driver_normal)
            if (drvUserinfo != null) {
                Glide.with(this).load(drvUserinfo!!.carCardFrontImgPath)
                    .placeholder(R.mipmap.iv_driver_normal)
                    .into(ivDriver!!)
            }
        }
        // With no passed Uri, uri is null here and showUi leaves the image alone, so the Glide
        // load above is kept.
        showUi(uri, driverNum, startDate, endDate)
    }

    override fun initListener() {
        ivDriver?.setOnClickListener { view: View? ->
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            startOcrDriverLicense()
        }

        startDateLayout!!.setOnClickListener { view: View? ->
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            val dateDialog = DateDialog(0)
            // The chosen date goes only into the view; it is read back on submit.
            dateDialog.setOnDialogListener { date: String ->
                tvStartDate!!.text = date
            }
            dateDialog.show(supportFragmentManager, "DateDialog")
        }

        endDateLayout!!.setOnClickListener { view: View? ->
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            val dateDialog = DateDialog(1)
            dateDialog.setOnDialogListener { date: String ->
                tvEndDate!!.text = date
            }
            dateDialog.show(supportFragmentManager, "DateDialog")
        }

        submit!!.setOnClickListener { view: View? ->
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            // Reads back from the views, so manual edits after prefill or OCR win over the cached
            // values.
            driverNum = tvDriverNum!!.text.toString()
            startDate = tvStartDate!!.text.toString()
            endDate = tvEndDate!!.text.toString()
            // Any empty field blocks submission with a toast.
            if (TextUtils.isEmpty(driverNum) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                ToastUtils.show(R.string.certify_id11)
                return@setOnClickListener
            }
            Utils.closeKeyboard(submit)
            // This exact end-date label is replaced by a shorter string before sending.
            if (TextUtils.equals(endDate, "长期有效")) {
                endDate = "长期"
            }
            // With no bean, the stored path is an empty string.
            val imgPath = if (drvUserinfo != null) {
                drvUserinfo!!.carCardFrontImgPath
            } else {
                ""
            }
            // At least one image source is required: a uri, a stored path or a file. For example,
            // a fresh screen with no bean and no photo stops here.
            if (uri == null && TextUtils.isEmpty(imgPath) && null == file) {
                ToastUtils.show("请先上传/重新拍摄驾驶证照片")
                return@setOnClickListener
            }

            // If only the stored path exists, it is parsed into uri; the field keeps that value on
            // later submits.
            if (uri == null  && !TextUtils.isEmpty(imgPath)) {
                uri = Uri.parse(imgPath)
            }
            // Exceptions thrown here are logged, and the user sees a failure message.
            try {
                RetrofitGet.driverLicense(
                    imgPath, file,
                    driverNum, startDate,
                    endDate, uri, this
                )
            } catch (e: Exception) {
                e.printStackTrace()
                hideLoading()
                ToastUtils.show("提交失败，请重试")
            }
        }
    }

    /**
     * Runs on the main thread and handles only the "driverChange" flag. uri and file are replaced
     * even when null, which drops any earlier photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertifyEvent(event: CertifyEvent) {
        if (TextUtils.equals(event.flag, "driverChange")) {
            val data = event.bean
            uri = event.uri
            file = event.file
            if (data != null) {
                showUi(
                    uri,
                    data.driverLicenseCode,
                    data.initialDateDriverLicense,
                    data.carCardValidDate
                )
            } else {
                // With no bean in the event, the three text views are blanked.
                showUi(uri, "", "", "")
            }
        }
    }

    /**
     * 启动驾驶证识别
     */
    private fun startOcrDriverLicense() {
        // 配置对应识别类型
        val ocrType = OcrType.DriverLicenseOCR_FRONT

        // 初始化识别配置
        CustomConfigUtil.getInstance().initOcr(ocrType)
        // Starts front-side licence recognition with the config that initOcr has just prepared.
        OcrSDKKit.getInstance().startProcessOcr(
            this,
            ocrType,
            CustomConfigUtil.getInstance().switchConfig,
            object : ISDKKitResultListener {
                override fun onProcessSucceed(
                    response: String,
                    ocrProcessResult: OcrProcessResult
                ) {
                    try {
                        val json = JSONObject(response)
                        // A missing key becomes "", so showUi blanks that view. A response that is
                        // not JSON goes to the catch and shows a toast.
                        val cardCode = json.optString("CardCode", "")
                        val dateOfFirstIssue = json.optString("DateOfFirstIssue", "")
                        val endDate = json.optString("EndDate", "")
                        val savedFile =
                            saveBase64ToFile(ocrProcessResult.imageBase64Str, "driver_front.jpg")
                        // If the image can't be saved, the previous uri and file are kept and
                        // showUi reloads the old image.
                        if (savedFile != null) {
                            file = savedFile
                            uri = Uri.fromFile(savedFile)
                        }
                        showUi(uri, cardCode, dateOfFirstIssue, endDate)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show("驾驶证识别数据解析失败")
                    }
                }

                override fun onProcessFailed(
                    errorCode: String,
                    message: String?,
                    ocrProcessResult: OcrProcessResult
                ) {
                    runOnUiThread {
                        // The toast is posted to the main looper after 300 ms; an empty message is
                        // replaced by a retry prompt.
                        Handler(Looper.getMainLooper()).postDelayed({
                            ToastUtils.show(
                                "驾驶证识别失败：${
                                    if (TextUtils.isEmpty(message)) "请重试" else message
                                }"
                            )
                        }, 300)

                    }
                }
            })
    }

    /**
     * Returns null for empty input, a missing external cache directory, or a decode or write
     * failure. Each call overwrites the same fixed file name, so every OCR save yields the same
     * path and Uri.
     */
    private fun saveBase64ToFile(base64: String?, fileName: String): File? {
        if (TextUtils.isEmpty(base64)) return null
        return try {
            val bytes = Base64.decode(base64, Base64.NO_WRAP)
            val dir = externalCacheDir ?: return null
            val file = File(dir, fileName)
            FileOutputStream(file).use { fos ->
                fos.write(bytes)
                fos.flush()
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A null uri leaves the image unchanged, while null text values clear their views. Because OCR
     * reuses one file path, the time-based signature and disabled memory and disk caches force
     * Glide to reload the new content instead of a cached copy.
     */
    fun showUi(uri: Uri?, num: String?, sDate: String?, eDate: String?) {
        if (null != uri) {
            Glide.with(this).load(uri)
                .signature(ObjectKey(System.currentTimeMillis())).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.iv_driver_normal).into(ivDriver!!)
        }
        tvDriverNum!!.setText(num)
        tvStartDate!!.text = sDate
        tvEndDate!!.text = eDate
    }
}
