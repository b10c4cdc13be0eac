package com.garterix.driver.certify

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.base.OnPrivacyListener
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.event.CertifyEvent
import com.garterix.baselibrary.utils.JsonReadUtil
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityDriverCertifyBinding
import com.garterix.driver.dialog.BottomDialog
import com.garterix.driver.login.RetrofitGet
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException

/**
 * The certification hub: the state of each part (ID card, driving licence, vehicle licence,
 * service city) as driverInfo reports it, the way into each part, and the submission for review.
 * After a part is uploaded the state is read again. After the submission the driver is routed by
 * the review's result as after a login: reviewed to the main screen, to be corrected back here
 * with the reasons.
 */
@Route(path = "/App/DriverCertifyActivity")
class DriverCertifyActivity : BaseActivity<ActivityDriverCertifyBinding>() {

    @JvmField
    @Autowired
    var drvUserinfo: DriverBean? = null

    /** Opened right after the login, which has closed itself: back then goes to the landing screen. */
    @JvmField
    @Autowired
    var isFromLogin: Boolean = false

    /** The reasons of a failed review, as failedInfo reports them. */
    @JvmField
    @Autowired
    var reviewFailed: String? = null

    /** The code of the chosen service city, sent as area_code with the review. */
    private var areaCode: String? = null

    override fun getLayoutId(): Int = R.layout.activity_driver_certify

    override fun isHeader(): Boolean = false

    override fun isEventBus(): Boolean = true

    override fun initData() {
        showUi(drvUserinfo)
        if (TextUtils.isEmpty(reviewFailed)) {
            mViewBinding.tvRefuse.visibility = View.GONE
        } else {
            mViewBinding.tvRefuse.visibility = View.VISIBLE
            mViewBinding.tvRefuse.text = getString(R.string.certify_refuse) + reviewFailed
        }
    }

    override fun initListener() {
        mViewBinding.back.setOnClickListener {
            if (isFromLogin) {
                ARouter.getInstance().build("/App/DriverIndexActivity").navigation()
            }
            finish()
        }
        mViewBinding.idUpdate.setOnClickListener { openPart("/App/CertifyIdActivity") }
        mViewBinding.driverUpdate.setOnClickListener { openPart("/App/CertifyDriverActivity") }
        mViewBinding.drivingUpdate.setOnClickListener { openPart("/App/CertifyDrivingActivity") }
        mViewBinding.toSelectCity.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            ARouter.getInstance().build("/App/SelectCityActivity").navigation()
        }
        mViewBinding.submit.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            val dialog = BottomDialog("certifySubmitDialog")
            dialog.setOnPrivacyListener(object : OnPrivacyListener {
                override fun onAgree() {
                    RetrofitGet.review(this@DriverCertifyActivity, areaCode ?: "")
                }

                override fun onDisagree() {
                }
            })
            dialog.show(supportFragmentManager, "BottomDialog")
        }
    }

    /**
     * Opens a part with the driver's current data. The first time, the photo examples are shown
     * before it.
     */
    private fun openPart(path: String) {
        if (NoDoubleClickUtil.noDoubleClick()) return
        if (SharedPreferencesUtils.getInstance().get("is_know", false)) {
            ARouter.getInstance().build(path).withSerializable("drvUserinfo", drvUserinfo).navigation()
            return
        }
        val dialog = BottomDialog("certifyCardDialog")
        dialog.setOnPrivacyListener(object : OnPrivacyListener {
            override fun onAgree() {
                ARouter.getInstance().build(path).withSerializable("drvUserinfo", drvUserinfo).navigation()
            }

            override fun onDisagree() {
            }
        })
        dialog.show(supportFragmentManager, "BottomDialog")
    }

    /**
     * A part counts as done when the server holds its number (and for the ID card both pictures).
     */
    private fun showUi(bean: DriverBean?) {
        val reviewed = bean?.reviewStatus == 2
        val idDone = bean != null && !TextUtils.isEmpty(bean.idCardNumber)
                && !TextUtils.isEmpty(bean.idCardFrontImgPath) && !TextUtils.isEmpty(bean.idCardBackImgPath)
        mViewBinding.nameNum.text = if (idDone) bean!!.drvUserName + " " + bean.idCardNumber else ""
        mViewBinding.idUpdate.text = stateText(idDone, reviewed)

        val driverDone = !TextUtils.isEmpty(bean?.driverLicenseCode)
        mViewBinding.endDate.text = if (driverDone) getString(R.string.certify_driver7) + " " + bean!!.carCardValidDate else ""
        mViewBinding.driverUpdate.text = stateText(driverDone, reviewed)

        val drivingDone = !TextUtils.isEmpty(bean?.carNumber)
        mViewBinding.registerDate.text = if (drivingDone) bean!!.carNumber + " " + getString(R.string.certify_driving7) + " " + bean.vehicleRegistrationDate else ""
        mViewBinding.drivingUpdate.text = stateText(drivingDone, reviewed)

        if (!TextUtils.isEmpty(bean?.areaCode)) {
            areaCode = bean!!.areaCode
            mViewBinding.toSelectCity.text = cityName(areaCode) ?: areaCode
        }
    }

    private fun stateText(done: Boolean, reviewed: Boolean): String = getString(
        when {
            !done -> R.string.certify8
            reviewed -> R.string.certify7
            else -> R.string.certify_again
        }
    )

    /**
     * The name of a city code in the city list of the picker, or null.
     */
    private fun cityName(code: String?): String? {
        try {
            val groups = JSONArray(JsonReadUtil.getJsonStr(this, "city.json"))
            for (i in 0 until groups.length()) {
                val cities = groups.getJSONObject(i).getJSONArray("data")
                for (j in 0 until cities.length()) {
                    val city = cities.getJSONObject(j)
                    if (TextUtils.equals(code, city.getString("cityCode"))) {
                        return city.getString("cityName")
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelectEvent(event: CitySelectEvent) {
        areaCode = event.obj.cityCode
        mViewBinding.toSelectCity.text = event.obj.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertifyEvent(event: CertifyEvent) {
        when (event.flag) {
            // A part was uploaded: read the state again.
            "identity", "driverUpload", "drivingUpload" -> RetrofitGet.finishDriverInfo(this, object : RetrofitGet.DriverInfoCallback {
                override fun onError(error: String?) {
                    ToastUtils.show(error)
                }

                override fun onSuccess(data: DriverBean) {
                    drvUserinfo = data
                    showUi(data)
                }
            })
            "certifySuccess" -> {
                val dialog = BottomDialog()
                dialog.setOnPrivacyListener(object : OnPrivacyListener {
                    override fun onAgree() {
                        RetrofitGet.driverInfo(this@DriverCertifyActivity, true, "")
                    }

                    override fun onDisagree() {
                    }
                })
                dialog.show(supportFragmentManager, "BottomDialog")
            }
        }
    }
}
