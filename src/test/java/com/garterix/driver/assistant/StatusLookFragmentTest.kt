/*
 * Builds the state StatusLookFragment reads from two sources, the server and the shared
 * PinkieSetting.matchRulesListArr list, then checks the counters, the dynamic record list, the
 * help dialog and the clear action. The open rule and the obtained passenger order feed the server
 * counts, while the two PaxOrderDTONew records go straight into the shared list, which the clear
 * button empties at the end.
 */
package com.garterix.driver.assistant

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.garterix.baselibrary.assistant.PinkieSetting
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.baselibrary.dialog.WebDialog
import com.garterix.baselibrary.net.ApiManager
import com.garterix.driver.R
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.host
import com.garterix.driver.testing.server
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Grapper

@RunWith(AppTestRunner::class)
class StatusLookFragmentTest {

    /** Counts, the dynamic records (cleared on demand) and the help page. */
    @Test
    fun statusShowsCountsRecordsAndHelp() {
        SignIn.driver()
        createRule(open = true)
        // addPaxOrder returns the new order's id, which is then passed to obtained as
        // paxUserOrderId, so the today counter is expected to read 1.
        val id = server().area(Grapper::class.java).addPaxOrder(mapOf("startCityName" to "北京市", "adultCount" to 1))
        runBlocking { ApiManager.api.obtained(mapOf("paxUserOrderId" to id)) }
        PinkieSetting.matchRulesListArr.add(PaxOrderDTONew().apply {
            paxOrderId = id; isMatching = true; msgRespCode = "success"; orderMassage = "成功"; adultCount = 1
        })
        // The second record is not matching; the adapter still holds both, and only the first
        // row's label is checked.
        PinkieSetting.matchRulesListArr.add(PaxOrderDTONew().apply { paxOrderId = "P9"; isMatching = false })

        val fragment = host(StatusLookFragment())
        val views = fragment.mViewBinding
        waitFor { views.tvTodayCount.text == "1" && views.tvRuleCount.text == "1" }
        assertEquals("1", views.tvFilterCount.text)
        // Both records must be in the adapter, and a child count above zero waits for layout
        // before the first row is read.
        waitFor { views.rvDynamicList.adapter!!.itemCount == 2 && views.rvDynamicList.childCount > 0 }
        assertEquals("匹配", views.rvDynamicList.getChildAt(0).findViewById<TextView>(R.id.tvItemGrabberData).text)

        views.ivHelp.performClick()
        waitFor { fragment.childFragmentManager.fragments.any { it is WebDialog } }
        val web = fragment.childFragmentManager.fragments.filterIsInstance<WebDialog>().single()
            .requireView().findViewById<WebView>(com.garterix.baselibrary.R.id.webView)
        // The WebView's shadow records the last URL it was asked to load without fetching it, so
        // the help page is checked by address.
        assertEquals("https://www.docs-portal.example/document/orderRuleExplain.html", shadowOf(web).lastLoadedUrl)

        views.llClear.performClick()
        // Clearing empties the shared list as well as the screen, not the view alone.
        assertEquals(View.VISIBLE, views.llEmptyState.visibility)
        assertTrue(PinkieSetting.matchRulesListArr.isEmpty())
    }
}
