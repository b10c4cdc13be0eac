/*
 * Shows the driver's overall service figures: the number of services, the number of cancellations
 * and an evaluation score shown as text and on a rating bar. initData sets the title and makes one
 * request; a success fills the bound views and a failure only shows a generic error toast.
 */
package com.garterix.driver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityEvaluateBinding
import com.garterix.driver.utils.UserInfoRequestUtils

//综合评价
@Route(path = ARouterUtils.Path.EvaluateActivity)
class EvaluateActivity:BaseActivity<ActivityEvaluateBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate
    }

    override fun initListener() {

    }

    override fun initData() {
        mTitleBar.setTitle(getString(R.string.comprehensive_evaluation))
        getEvaluateData()
    }

    private fun getEvaluateData() {
        launchUI({
            UserInfoRequestUtils.getEvaluateData()
        },{
            mViewBinding.tvServiceNum.text = it.servicesNumber.toString()
            mViewBinding.tvCancelNum.text = it.cancelNumber.toString()
            mViewBinding.tvEvaluate.text = it.evaluateDot().toString()
            // The same evaluateDot value feeds both the text and the rating bar, converted to
            // Float for the bar.
            mViewBinding.rbEvaluate.setSelectedNumber(it.evaluateDot().toFloat())
        },{ i: Int, s: String? ->
            ToastUtils.show(getString(R.string.request_error))
        })
    }
}
