/*
 * Checks the credit score, evaluation and completion-rate screens against orders recorded on the
 * server. The credit score screen gets the score and the driver id as intent extras, and lists
 * each entry that changed the score. The other two screens load the driver's orders themselves.
 * The completion-rate screen is opened through ARouter and built with launchNext.
 */
package com.garterix.driver.me

import android.content.Intent
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.driver.R
import com.garterix.driver.me.MeTesting.DAY
import com.garterix.driver.me.MeTesting.finishedOrder
import com.garterix.driver.me.MeTesting.launch
import com.garterix.driver.me.MeTesting.launchNext
import com.garterix.driver.me.MeTesting.me
import com.garterix.driver.me.MeTesting.signIn
import com.garterix.driver.me.MeTesting.text
import com.garterix.driver.me.MeTesting.waitFor
import com.garterix.driver.me.activity.CreditScoreActivity
import com.garterix.driver.me.activity.EvaluateActivity
import com.garterix.driver.me.activity.OrderCompletePercentActivity
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class ScoresTest {

    @Test
    fun creditScoreShowsTheScoreAndWhatChangedIt() {
        val id = signIn()
        // One cancellation by the driver. The score extra is read after it, so the screen already
        // receives 95, and the list shows the cancellation as -5.
        me().orderCancelled(id, "O9", System.currentTimeMillis())
        val intent = Intent(RuntimeEnvironment.getApplication(), CreditScoreActivity::class.java)
            .putExtra("CreditScore", me().account(id).creditScore.toString())
            .putExtra("driverId", id)
        val screen = launch(CreditScoreActivity::class.java, intent)
        waitFor { screen.findViewById<TextView>(R.id.tv_item_integral_title)?.text == "司机取消订单" }
        assertEquals("-5", text(screen.findViewById(R.id.tv_item_integral_num)))
        assertEquals("95", text(screen.findViewById(R.id.tv_credit_score)))
        assertEquals("信用良好", text(screen.findViewById(R.id.tv_credit_score_name)))
    }

    @Test
    fun evaluationAndCompletionRateFollowTheOrders() {
        val id = signIn()
        val now = System.currentTimeMillis()
        // yesterday two orders taken and one finished, today one taken and finished
        me().orderReceived(id, now - DAY)
        finishedOrder(id, "O1", "20", daysAgo = 1)
        finishedOrder(id, "O2", "20", daysAgo = 0)
        me().orderCancelled(id, "O3", now - DAY)
        me().evaluated(id, "O1", 5, now)
        me().evaluated(id, "O2", 4, now)

        val evaluation = launch(EvaluateActivity::class.java)
        // 4.5 is the mean of the ratings 5 and 4. The service count of 2 counts the finished
        // orders, and the cancel count of 1 the cancelled one.
        waitFor { text(evaluation.mViewBinding.tvEvaluate) == "4.5" }
        assertEquals("2", text(evaluation.mViewBinding.tvServiceNum))
        assertEquals("1", text(evaluation.mViewBinding.tvCancelNum))

        ARouter.getInstance().build(ARouterUtils.Path.OrderCompletePercentActivity).navigation()
        val rate = launchNext() as OrderCompletePercentActivity
        // Today one order was taken and finished, giving 100. Yesterday two were taken (one
        // direct, one inside finishedOrder) and one finished, giving 50.
        waitFor { text(rate.mViewBinding.percentTod) == "100" }
        assertEquals("50", text(rate.mViewBinding.percentYes))
        assertEquals("50", text(rate.mViewBinding.percent7))
        assertEquals(7, rate.mViewBinding.lineChart.data.dataSetCount)
    }
}
