/*
 * Shows the driver's credit score screen with an optional score header and a paged list of score
 * records. initData builds the adapter first, then the header and footer from the launching
 * intent, then requests page 1. Later pages are requested when the adapter's scroll callback
 * raises mPageIndex, and every response or failure goes through the same launchUI callbacks.
 * mPageIndex is the shared state between the scroll callback, the result handler and showNoData.
 */
package com.garterix.driver.me.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.witget.CustomProgressBar
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCreditScoreBinding
import com.garterix.driver.me.adapter.CreditScoreAdapter
import com.garterix.driver.me.bean.CreditScoreBean
import com.garterix.driver.me.bean.CreditScoreRecordBean
import com.garterix.driver.utils.UserInfoRequestUtils

@Route(path = ARouterUtils.Path.CreditScoreActivity)
class CreditScoreActivity : BaseActivity<ActivityCreditScoreBinding>() {
    private var mPageIndex = 1
    private var mPageSize = 10
    private var mAdapter: CreditScoreAdapter? = null
    private var mCreditScore: String? = null
    /**
     * Taken from the "driverId" intent extra; if it is absent, mDriverId.toString() sends the text
     * "null" to the request.
     */
    private var mDriverId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_credit_score
    }

    override fun initListener() {

    }

    /**
     * The adapter must exist before initHeaderView and initViewData run, because both reach it
     * only through mAdapter?. calls, which do nothing while it is null.
     */
    override fun initData() {
        mTitleBar.setTitle(getString(R.string.xyf_txt))
        initRecycleView()
        initHeaderView()
        initViewData()
    }

    private fun initRecycleView() {
        // The null check keeps the adapter and scroll listener from being created twice if this is
        // called again.
        if (mAdapter == null) {
            val manager = LinearLayoutManager(mActivity)
            manager.orientation = LinearLayoutManager.VERTICAL
            mViewBinding.rvLayout.layoutManager = manager
            mAdapter = CreditScoreAdapter()
            mViewBinding.rvLayout.adapter = mAdapter

            // Request the next page of records
            mAdapter?.onItemScrollListener = object : CreditScoreAdapter.OnItemScrollListener {
                override fun onScrollStateChanged() {
                    // The page is raised before the request, so the response handler treats it as
                    // a later page and not a reload.
                    mPageIndex++
                    initViewData()
                }
            }
        }
    }

    private fun initHeaderView() {
        mCreditScore = intent.getStringExtra("CreditScore")
        mDriverId = intent.getStringExtra("driverId")
        // The header and footer are added only when the caller passed a "CreditScore" extra.
        if (mCreditScore != null) {
            val headerView: View = layoutInflater.inflate(R.layout.layout_credit_score_header, null)
            val stepView = headerView.findViewById<CustomProgressBar>(R.id.step_view)
            val tvCreditScore: TextView = headerView.findViewById(R.id.tv_credit_score)
            val tvCreditName: TextView = headerView.findViewById(R.id.tv_credit_score_name)
            val tvUpdateTime: TextView = headerView.findViewById(R.id.tv_update_time)
            stepView?.stepMax = 100
            // The progress bar is capped at stepMax: a score of 120 shows 100 steps, while 75
            // shows 75.
            mCreditScore?.let {
                val score = it.toInt()
                if (score > 100) {
                    stepView.currentStep = 100
                } else {
                    stepView.currentStep = score

                }
            }

            tvCreditScore.text = mCreditScore
            // A score of 80 or more is rated good, 60 to 79 normal, and below 60 very bad; for
            // example, 65 shows normal.
            tvCreditName.text =
                if (mCreditScore?.toInt()!! >= 80) getString(R.string.points_good) else if (mCreditScore?.toInt()!! >= 60) getString(
                    R.string.points_normal
                ) else
                    getString(R.string.points_very_bad)

            // The update date shown is today's date on the device, not a time taken from the score
            // data.
            tvUpdateTime.text =
                DateUtils.getDateFormatString(System.currentTimeMillis(), "yyyy-MM-dd") + getString(R.string.points_update)
            mAdapter?.addHeaderView(headerView)

            val footerView: View = layoutInflater.inflate(R.layout.layout_credit_score_footer, null)
            mAdapter?.addFooterView(footerView)

            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun initViewData() {
        launchUI({
            UserInfoRequestUtils.getCreditScore(mDriverId.toString(), mPageIndex, mPageSize)
        }, {
            val data = it.records
            if (data.isNotEmpty()) {
                // Page 1 replaces the list with one CreditScoreBean that holds every record, while
                // later pages pass their records to onRefreshList.
                if (mPageIndex == 1) {
                    mAdapter?.data?.clear()
                    val list = mutableListOf<CreditScoreBean>()
                    list.add(CreditScoreBean(data))
                    mAdapter?.setNewData(list)
                } else {
                    mAdapter?.onRefreshList(data)
                }
            } else {
                showNoData()
            }
            mAdapter?.setLoadMoreData(false)
        }, { _, msg ->
            ToastUtils.show(msg)
            // On failure the page is stepped back, so the next scroll asks for the same page
            // again; for example, a failed page 3 returns mPageIndex to 2.
            if (mPageIndex > 1) mPageIndex--
            mAdapter?.setLoadMoreData(false)
        })
    }

    private fun showNoData() {
        // An empty later page leaves the shown list as it is. Only an empty first page replaces it
        // with one bean that has no records.
        if (mPageIndex == 1) {
            mAdapter?.data?.clear()
            val list = mutableListOf<CreditScoreBean>()
            val listRecord = mutableListOf<CreditScoreRecordBean>()
            list.add(CreditScoreBean(listRecord))
            mAdapter?.setNewData(list)

        }
    }

}
