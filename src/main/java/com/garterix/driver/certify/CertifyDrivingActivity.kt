/*
 * Collects a vehicle's registration details for driver certification: plate, registration date,
 * brand, colour and a photo of the licence front. Fields start from the injected driver record and
 * photo extras. They are refilled either by the OCR result in startOcrVehicleLicense or by a
 * drivingChange CertifyEvent, and every refill goes through showUi, which also sets the plate
 * mode. The isSelect flag, the PinView cell count and the isNew drawable are kept in step: six
 * cells for a normal plate, seven for a new-energy one. Submit reads the views back, validates
 * them, picks an image source and hands everything to RetrofitGet.carLicense.
 */
package com.garterix.driver.certify

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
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
import com.garterix.baselibrary.witget.PinView
import com.garterix.baselibrary.witget.UriParcelable
import com.garterix.driver.R
import com.garterix.driver.certify.ocrutils.CustomConfigUtil
import com.garterix.driver.dialog.CarNumDialog
import com.garterix.driver.login.RetrofitGet

import java.io.File
import java.io.FileOutputStream
import java.util.Objects

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 认证流程 —— 行驶证
 *
 */
@Route(path = "/App/CertifyDrivingActivity")
class CertifyDrivingActivity : BaseActivity<ViewDataBinding>() {

    /**
     * Driver record injected from the "drvUserinfo" extra; when present, its stored values prefill
     * the form and its image path is the fallback photo.
     */
    @JvmField
    var drvUserinfo: DriverBean? = null

    /**
     * Wrapper injected from the "drivingUri" extra; initData unwraps it into uri.
     */
    @JvmField
    var uriParcelable: UriParcelable? = null

    /**
     * Local photo file, set by the "drivingTakePhoto" extra, a CertifyEvent or a successful OCR;
     * while it is non-null, showUi reloads ivDriving from uri.
     */
    @JvmField
    var file: File? = null

    /**
     * Image location passed to the upload; it may point at a local file or, at submit, at the
     * parsed stored image path.
     */
    @JvmField
    var uri: Uri? = null


    lateinit var name: EditText
    lateinit var tvStartDate: TextView
    lateinit var tvVin: EditText
    lateinit var tvProvince: TextView
    private lateinit var drvNum: PinView
    lateinit var isNew: TextView
    private lateinit var etCarBrand: EditText
    private lateinit var carColor: EditText
    lateinit var ivDriving: ImageView
    lateinit var submit: TextView
    lateinit var registerDateLayout: RelativeLayout

    /**
     * True in new-energy mode, meaning seven PinView cells with drawable2 shown on isNew.
     */
    private var isSelect = false
    @JvmField
    var owner: String? = null
    @JvmField
    var register_date: String? = null
    @JvmField
    var vin: String? = null
    @JvmField
    var carModel: String? = null
    @JvmField
    var carBrand: String? = null
    @JvmField
    var num: String? = null
    /**
     * drawable1 marks the unchecked state and drawable2 the checked one; their bounds are set in
     * initData because setCompoundDrawables draws nothing without bounds.
     */
    private lateinit var drawable1: Drawable
    private lateinit var drawable2: Drawable


    override fun getLayoutId(): Int {
        return R.layout.activity_certify_driving
    }

    override fun isEventBus(): Boolean = true

    /**
     * Views must be bound before showUi runs below, since showUi writes to all of them and an
     * unset lateinit field would throw.
     */
    override fun initData() {
        name = findViewById(R.id.name)
        tvStartDate = findViewById(R.id.startDate)
        tvVin = findViewById(R.id.vin)
        tvProvince = findViewById(R.id.tvProvince)
        drvNum = findViewById(R.id.drvNum)
        isNew = findViewById(R.id.isNew)
        etCarBrand = findViewById(R.id.carBrand)
        carColor = findViewById(R.id.carColor)
        ivDriving = findViewById(R.id.ivDriving)
        submit = findViewById(R.id.submit)
        registerDateLayout = findViewById(R.id.registerDateLayout)


        // Only a non-empty registration date overrides the field; carModel has no view of its own
        // and is sent unchanged at submit.
        if (null != drvUserinfo) {
            if (!TextUtils.isEmpty(drvUserinfo!!.vehicleRegistrationDate)) {
                register_date = drvUserinfo!!.vehicleRegistrationDate
            }
            carModel = drvUserinfo!!.carModel
            carBrand = drvUserinfo!!.carBrand
            num = drvUserinfo!!.carNumber
        }

        // With a passed-in uri the image is left to showUi, which loads it only when file is also
        // set; otherwise the default picture shows until Glide replaces it with the record's
        // stored photo.
        if (uriParcelable != null) {
            uri = uriParcelable!!.uri
        } else {
            ivDriving.setImageResource(R.mipmap.iv_driving_normal)
            if (drvUserinfo != null) {
                Glide.with(this).load(drvUserinfo!!.vehiclePermitFrontImgPath).placeholder(R.mipmap.iv_driving_normal).into(ivDriving)
            }
        }

        // Both drawables must exist before showUi and the isNew listener call setCompoundDrawables
        // with them.
        drawable1 = resources.getDrawable(com.garterix.baselibrary.R.mipmap.agree_no)
        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        drawable2 = resources.getDrawable(com.garterix.baselibrary.R.mipmap.agreed)
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)

        if (null != drvUserinfo) {
            showUi(
                owner,
                register_date,
                vin,
                carBrand,
                num,
                drvUserinfo!!.carColor
            )
        } else {
            // Without a driver record the form is cleared and reset to the default province and
            // six-cell mode.
            showUi("", "","",
                "", "", "")
        }
    }

    override fun initListener() {
        ivDriving.setOnClickListener {
            // When noDoubleClick reports true the tap is ignored; every listener here starts with
            // the same guard.
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            startOcrVehicleLicense()
        }

        registerDateLayout.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            // The chosen date only goes into the view; register_date is read back from it at
            // submit.
            val dateDialog = DateDialog(2)
            dateDialog.setOnDialogListener { date ->
                tvStartDate.text = date
            }
            dateDialog.show(supportFragmentManager, "DateDialog")
        }

        isNew.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            // Unchecking shrinks the PinView to six cells. Checking grows it to seven and then
            // cuts any text longer than six characters to its first six, e.g. "AD12345" becomes
            // "AD1234".
            if (isSelect) {
                isNew.setCompoundDrawables(drawable1, null, null, null)
                isSelect = false
                drvNum.setItemCount(6)
            } else {
                isNew.setCompoundDrawables(drawable2, null, null, null)
                isSelect = true
                drvNum.setItemCount(7)
                if (!TextUtils.isEmpty(drvNum.text) && drvNum.text.toString().length > 6) {
                    drvNum.setText(Objects.requireNonNull(drvNum.text).toString().substring(0, 6))
                }
            }
        }

        tvProvince.setOnClickListener {

            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener

            // Passes the current province text to the dialog; the name it returns replaces
            // tvProvince.
            val carNumDialog = CarNumDialog(tvProvince.text.toString())
            carNumDialog.setOnDialogListener { name ->
                tvProvince.text = name
            }
            carNumDialog.show(supportFragmentManager, "CarNumDialog")

        }

        submit.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener

            // The plate is rebuilt as province plus PinView text, e.g. "粤" + "B12345" gives a
            // 7-character normal plate.
            register_date = tvStartDate.text.toString()
            num = tvProvince.text.toString() + Objects.requireNonNull(drvNum.text).toString()

            carBrand = etCarBrand.text.toString()

            var carColor1 = carColor.text.toString()
            // 普通车牌需至少 7 位且信息填写完整，新能源车牌需至少 8 位
            if (if (!TextUtils.isEmpty(num) && !isSelect) {
                    num!!.length < 7 || TextUtils.isEmpty(register_date) || TextUtils.isEmpty(carBrand) || TextUtils.isEmpty(carColor1)
                } else {
                    num!!.length < 8
                }
            ) {
                ToastUtils.show(R.string.certify_id11)
                return@setOnClickListener
            }

            var imgUrl = if (drvUserinfo != null) drvUserinfo!!.vehiclePermitFrontImgPath else ""

            // Submission is refused only when there is no uri, no local file and no stored image
            // path.
            if(uri == null && TextUtils.isEmpty(imgUrl) && file ==null){
                ToastUtils.show("请先上传/重新拍摄行驶证照片")
                return@setOnClickListener
            }
            // With no fresh image, the stored path becomes uri so the upload call still receives a
            // location.
            if(uri == null && !TextUtils.isEmpty(imgUrl)){
                uri = Uri.parse(imgUrl)
            }

            // Only exceptions thrown synchronously by carLicense are caught here; hideLoading
            // clears any loading state before the retry toast.
            try {
                RetrofitGet.carLicense(
                    imgUrl,
                    file,
                    num,
                    register_date,
                    if (!TextUtils.isEmpty(carModel)) carModel else "",
                    carBrand,
                    carColor1,
                    uri,
                    this
                )
            } catch (e: Exception) {
                e.printStackTrace()
                hideLoading()
                ToastUtils.show("提交失败，请重试")
            }
        }
    }

    /**
     * Runs on the main thread so it can touch views. Only the "drivingChange" flag is handled, and
     * its uri and file replace the current ones before showUi, so the photo reload inside showUi
     * uses them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertifyEvent(flag: CertifyEvent) {
        if (TextUtils.equals(flag.flag, "drivingChange")) {
            var bean: DriverBean? = flag.bean
            uri = flag.uri
            file = flag.file
            if (null != bean) {
                // carModel comes from the bean, while the bean's carBrand fills the brand field
                // through showUi's model slot.
                carModel = bean.carModel
                showUi("", if(TextUtils.isEmpty(bean.vehicleRegistrationDate)) "" else bean.vehicleRegistrationDate, "", bean.carBrand, bean.carNumber, bean.carColor)
            } else {
                showUi("", "","", "", "", "")
            }
        }
    }

    /**
     * 调用行驶证识别，返回的是识别的字段和整张的base64图片，图片保存到本地
     */
    private fun startOcrVehicleLicense() {
        // The OCR configuration is initialised for the front-side type before processing starts,
        // and the same config is passed in.
        CustomConfigUtil.getInstance().initOcr(OcrType.VehicleLicenseOCR_FRONT)
        OcrSDKKit.getInstance().startProcessOcr(
            this,
            OcrType.VehicleLicenseOCR_FRONT,
            CustomConfigUtil.getInstance().switchConfig,
            object : ISDKKitResultListener {
                // The response is JSON whose "FrontInfo" object holds the fields; a missing key or
                // a missing object yields empty strings instead of an error.
                override fun onProcessSucceed(response: String?, ocrProcessResult: OcrProcessResult?) {
                    try {
                        val jsonObject = JSONObject(response)
                        val frontInfo = jsonObject.optJSONObject("FrontInfo")
                        val num = frontInfo?.optString("PlateNo", "") ?: ""
                        val carType = frontInfo?.optString("VehicleType", "") ?: ""
                        val model = frontInfo?.optString("Model", "") ?: ""
                        val registerDate = frontInfo?.optString("RegisterDate", "") ?: ""
                        // The whole scanned image arrives as base64 and is written to a fixed
                        // cache file name, so each scan overwrites the previous one.
                        val file = saveBase64ToFile(
                            ocrProcessResult!!.imageBase64Str, "vehicle_front.jpg"
                        )
                        if (null != file) {
                            this@CertifyDrivingActivity.file = file
                            uri = Uri.fromFile(file)
                        }
                        // VehicleType is stored as carModel, while Model fills the brand field via
                        // showUi.
                        carModel = carType
                        showUi("", registerDate, "", model, num, "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show("行驶证识别数据解析失败")
                    }
                }

                override fun onProcessFailed(reason: String?, message: String?, ocrProcessResult: OcrProcessResult?) {
                    // The toast is posted on the main looper 300 ms later; an empty message is
                    // replaced by a retry prompt.
                    runOnUiThread {
                        Handler(Looper.getMainLooper()).postDelayed({
                            ToastUtils.show("行驶证识别失败：" + (if (TextUtils.isEmpty(message)) "请重试" else message)
                            )
                        }, 300L)
                    }
                }
            }
        )
    }

    /**
     * 将base64图片保存到外部缓存目录
     */
    private fun saveBase64ToFile(base64Str: String?, fileName: String): File? {
        // Returns null for empty input, a missing external cache dir or any decode or write error;
        // the OCR callback then keeps its previous file and uri.
        if (TextUtils.isEmpty(base64Str)) return null
        return try {
            val imgBytes = Base64.decode(base64Str, Base64.NO_WRAP)
            val cacheDir: File? = this.getExternalCacheDir()
            if (cacheDir == null) return null
            val imgFile = File(cacheDir, fileName)
            // use closes the stream even if write throws.
            FileOutputStream(imgFile).use {
                it.write(imgBytes)
                it.flush()
            }
            imgFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The plate's first character goes to the province view and the rest to the PinView. For
     * example, "粤B12345" (7 chars) puts "B12345" in the cells, and "粤AD12345" (8 chars) switches
     * to 7 cells. A non-empty number of 7 or fewer characters switches to normal 6-cell mode.
     */
    fun showUi(owner: String?, date: String?,vin: String?, model: String?, num: String?, color: String?) {
        name.setText(owner)
        tvStartDate.setText(date)
        tvVin.setText(vin)
        etCarBrand.setText(model)

        if (file != null) {
            // The time-based signature and disabled caches force Glide to re-read the fixed-name
            // file on every call, instead of showing an older cached image of the same path.
            Glide.with(this).load(uri).signature(ObjectKey(System.currentTimeMillis())).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.iv_driving_normal).into(ivDriving)
        }

        carColor.setText(color)

        if (!TextUtils.isEmpty(num)) {
            tvProvince.text = "" + num!![0]
            if (num.length > 7) {
                drvNum.setItemCount(7)
                isSelect = true
                isNew.setCompoundDrawables(drawable2, null, null, null)
            } else {
                drvNum.setItemCount(6)
                isSelect = false
                isNew.setCompoundDrawables(drawable1, null, null, null)
            }
            drvNum.setText(num!!.substring(1))
        } else {
            // An empty number resets to the default province with six empty cells and the
            // unchecked drawable.
            isSelect = false
            isNew.setCompoundDrawables(drawable1, null, null, null)
            tvProvince.text = "粤"
            drvNum.setText("")
            drvNum.setItemCount(6)
        }
    }

}
