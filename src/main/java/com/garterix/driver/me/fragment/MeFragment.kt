/*
 * Drives the driver's profile tab: it fills the user header, wallet amount, completion rate and HP
 * bar, and a clickable banner, and routes each entry row to another screen through ARouter. Each
 * resume asks the view model to reload, and the LiveData observers set up in initViewObservable
 * copy the results into the binding and cache the user JSON in SPUtils. The tvAlipay row runs a
 * request in the fragment's own MainScope, shows a LoadDialogNew meanwhile and opens the returned
 * URI; onDestroy cancels that scope. The transfer-order rows are shown or hidden again on each
 * resume from TransferOrderUtils flags.
 */
package com.garterix.driver.me.fragment

import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.ext.requestFlow
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.net.ApiManager
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.driver.adapter.BannerImgAdapter
import com.garterix.driver.databinding.FragMeBinding
import com.garterix.driver.dialog.LoadDialogNew
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.me.vm.MyViewModel
import com.garterix.driver.utils.TransferOrderUtils
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class MeFragment : BaseFragment<FragMeBinding, MyViewModel>() {

    /**
     * Holds the withdrawPassword from the most recent user-info emission; it is replaced on every
     * emission, including with an empty or null value.
     */
    private var password = ""

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failed launch does not
     * cancel the others; it lives until onDestroy, not the view.
     */
    private val uiScope = MainScope()

    override fun onDestroy() {
        // Cancelling here stops an in-flight tvAlipay request, so its dialog and startActivity
        // code never run after the fragment is destroyed.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_me
    }

    override fun onCreateViewModel(): MyViewModel {
        return MyViewModel()
    }

    override fun initVariableId(): Int {
        return 3
    }

    private fun initBanner() {
        // Sticky posting keeps the latest "check" event, so a subscriber that registers later
        // still receives it.
        EventBus.getDefault().postSticky("check")
        mViewModel.getBanner().observe(this, Observer {
            // A null or empty list hides the banner entirely rather than showing an empty pager.
            if (it.isNullOrEmpty()) {
                mViewBinding.banner.gone()
            } else {
                mViewBinding.banner.visible()
                mViewBinding.banner.setAdapter(BannerImgAdapter(it))
                    .setIndicator(RectangleIndicator(mViewBinding.banner.context))
                    .setOnBannerListener(object : OnBannerListener<BannerBean> {
                        override fun OnBannerClick(data: BannerBean?, position: Int) {
                            val jumpUrl = data?.jumpUrl?.trim()
                            // The trim is used only for this check: a URL made only of spaces
                            // trims to "", so the click does nothing, but a non-blank URL is
                            // passed on untrimmed.
                            if (!jumpUrl.isNullOrEmpty()) {
                                ARouter.getInstance().build("/App/CommonWebViewActivity")
                                    .withString("title", data?.bannerName)
                                    .withString("web_url", data?.jumpUrl)
                                    .navigation()
                            }
                        }
                    })
                    .start()
            }
        })
    }

    override fun initView() {
        mViewBinding.llWallet.setOnClickListener {
            ARouterUtils.toWallet(0)
        }

        mViewBinding.llIntegral.setOnClickListener {
            ARouter.getInstance()
                .build("/App/IntegralWebActivity")
                .withString(
                    "web_url",
                    "https://www.company.example/driver-h5/#/integral"
                ).navigation()
        }

        mViewBinding.llCoupon.setOnClickListener {
            ARouter.getInstance()
                .build("/App/CouponsActivity")
                .navigation()
        }

        mViewBinding.llOrderRecord.setOnClickListener {
            ARouterUtils.toOrderRecord()
        }

        mViewBinding.llTransferOrderHall.setOnClickListener {
            ARouterUtils.toTransferOrderHall()
        }

        mViewBinding.llTransferOrderRecord.setOnClickListener {
            ARouterUtils.toTransferOrderRecord()
        }

        refreshTransferUI()

        mViewBinding.layoutScore.setOnClickListener {
            // Both values come from whatever user info is loaded at click time; before the first
            // emission they are null.
            ARouter.getInstance()
                .build("/App/CreditScoreActivity")
                .withString("CreditScore", mViewModel?.drvUserInfoLiveData?.value?.creditScore)
                .withString("driverId", mViewModel?.drvUserInfoLiveData?.value?.driverId)
                .navigation()
        }

        //完成率详情页
        mViewBinding.layoutCompleteOrder.setOnClickListener {

            ARouter.getInstance()
                .build("/App/CommonWebViewActivity")
                .withString("title", getString(R.string.complete_percent_order))
                .withString(
                    "web_url",
                    "https://www.company.example/document/finishRateRuleDesc.html"
                )
                .navigation()


        }

        mViewBinding.llSetting.setOnClickListener {
            ARouter.getInstance()
                .build("/App/SettingActivity")
                .navigation()
        }

        mViewBinding.userDesc.setOnClickListener {
            ARouter.getInstance()
                .build("/App/UserInfoActivity")
                .navigation()
        }
        mViewBinding.layoutAssess.setOnClickListener {
            ARouterUtils.toEvaluate()
        }
        mViewBinding.llSafe.setOnClickListener {
            ARouter.getInstance()
                .build("/App/SafeActivity")
                .navigation()
        }
        mViewBinding.llAddress.setOnClickListener {
            ARouterUtils.toCommonAddress()
        }

        // One dialog instance is shared by every click, so its isAdded state doubles as an
        // in-progress flag for the request.
        val ldn = LoadDialogNew.newInstance()
        mViewBinding.tvAlipay.setOnClickListener {
            // Ignores taps while the dialog is still attached, so a second request cannot start
            // until the first one has finished and dismissed it.
            if (ldn.isAdded) return@setOnClickListener
            uiScope.launch {
                val result = requestFlow(
                    { _, msg ->
                        ToastUtils.show(msg)
                    },
                    {
                        ApiManager.api.alipayFace()
                    },
                    {
                        // The third lambda shows the shared dialog; the first one turns an error
                        // message into a toast.
                        ldn.show(childFragmentManager)
                    }
                )
                // Runs once requestFlow returns, whether or not it produced a result, and
                // dismissAllowingStateLoss avoids a crash if the state is already saved.
                if (ldn.isAdded) ldn.dismissAllowingStateLoss()
                // A null result, as after an error, opens nothing.
                result?.let {
                    // The returned registerUrl is assumed to already contain a query string, since
                    // the extra parameters are appended starting with "&".
                    val uri =
                        Uri.parse(
                            it.registerUrl + "&startMultApp=YES&appClearTop=false&outRegisterNo=" +
                                    it.outRegisterNo + "&cityCode=" + it.cityCode +
                                    "&sceneCode=SCENE_WORK&thirdPartSchema=mzcx://"
                        )
                    // startActivity throws when no installed app handles the URI; the exception is
                    // only printed, so the tap silently does nothing.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            }
        }
    }

    override fun initViewObservable() {
        //个人信息
        mViewModel.drvUserInfoLiveData.observe(this, Observer {
            Glide.with(this).load(it.avatarUrl).error(R.mipmap.ic_avatar).into(mViewBinding.userImg)
            if (it.drvLevelImg.isNullOrBlank()) {
                mViewBinding.ivUserLevel.visibility = View.INVISIBLE
            } else {
                mViewBinding.ivUserLevel.visibility = View.VISIBLE
                Glide.with(this).load(it.drvLevelImg).into(mViewBinding.ivUserLevel)
            }
            // Only whether a withdrawal password is set is stored, never the password itself.
            SPUtils.getInstance().put("user", GsonUtils.toJson(GsonUtils.getGson().toJsonTree(it).asJsonObject.apply { remove("withdrawPassword") }))
            password = it.withdrawPassword
            // Example: withdrawPassword "123456" stores "******", while null or "" stores "".
            SPUtils.getInstance().put("password", if (it.withdrawPassword.isNullOrEmpty()) "" else "******")

            mViewBinding.tvIntegral.text = "${it.integral}"
            mViewBinding.tvCoupon.text = "${it.validCoupons}"
        })

        //钱包数据
        mViewModel.drvWalletInfoLiveData.observe(this, Observer {
            // The length rule counts the whole string: "12345.6" has 7 characters and gets 19sp,
            // while "100.0" has 5 and keeps 20sp.
            val withdrawalAmount = "${it.withdrawnAmount}"
            mViewBinding.carryMoney.text = withdrawalAmount
            mViewBinding.carryMoney.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (withdrawalAmount.length > 5) 19F else 20F
            )
        })

        //完成率 hp
        mViewModel.orderCompleteRateData.observe(this, Observer {
            // Example: driverHp 80 and driverHpLevel 100 show "80/100" with the bar at 80 of 100.
            it?.let { rateData ->
                mViewBinding.tvHp.text = "${rateData.driverHp}/${rateData.driverHpLevel}"
                // max is set before progress because ProgressBar clamps progress to the current
                // max, so the other order could cut a new value to an older, smaller max.
                mViewBinding.progressHp.max = rateData.driverHpLevel
                mViewBinding.progressHp.progress = rateData.driverHp
                // The listener is replaced on each emission, so the sheet always shows the title
                // and content of the latest rate data.
                mViewBinding.lHp.setOnClickListener {
                    CommonSheetDialog.newInstance()
                        .setCommonTips(rateData.driverHpTitle)
                        .setCommonContent(rateData.driverHpContent)
                        .setCommonOk(getString(com.garterix.baselibrary.R.string.mark_sure))
                        .setCancelGone(true)
                        .show(childFragmentManager, rateData::class.java.name)
                }
                mViewBinding.tvCompleteOrderPercent.text =
                    rateData.completionRate
            }
        })
    }

    /**
     * Each resume triggers fresh loads; their results reach the screen only through the observers
     * registered in initViewObservable.
     */
    override fun onFragmentResume() {
        setStatusBarColor(com.garterix.baselibrary.R.color.transparent)
        mViewModel.getUser()
        mViewModel.getDrvWalletInfo()
        mViewModel.getDrvEvaluation()
        mViewModel.getOrderCompleteRateData()
        // The banner is re-queried and the sticky event posted again on every resume, not just
        // once.
        initBanner()
        // Called again here so that changes to the transfer-order flags made elsewhere show up
        // when the user returns to this tab.
        refreshTransferUI()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This callback fires under the older ViewPager paging model, so the user info is reloaded
        // whenever the tab becomes visible there.
        if (isVisibleToUser) {
            mViewModel.getUser()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Each row is toggled together with its gap view, so hiding a row leaves no stray spacer; GONE
     * also frees the row's layout space.
     */
    private fun refreshTransferUI() {
        if (TransferOrderUtils.isShowTransferOrderHall()) {
            mViewBinding.llTransferOrderHall.visibility = View.VISIBLE
            mViewBinding.viewGapTransferOrderHall.visibility = View.VISIBLE
        } else {
            mViewBinding.llTransferOrderHall.visibility = View.GONE
            mViewBinding.viewGapTransferOrderHall.visibility = View.GONE
        }
        if (TransferOrderUtils.isShowTransferOrder()) {
            mViewBinding.llTransferOrderRecord.visibility = View.VISIBLE
            mViewBinding.viewGapTransferOrderRecord.visibility = View.VISIBLE
        } else {
            mViewBinding.llTransferOrderRecord.visibility = View.GONE
            mViewBinding.viewGapTransferOrderRecord.visibility = View.GONE
        }
    }

}
