/*
 * Signs in a driver and checks that the tab query follows the server's assistant switch, then
 * hosts AssistantFragment and walks its two pages. Titles are read from the CommonNavigator's
 * title views, and the page is changed by clicking a title, so the child fragments and the pager's
 * current item are checked after the click.
 */
package com.garterix.driver.assistant

import android.widget.TextView
import com.garterix.baselibrary.net.ApiManager
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.host
import com.garterix.driver.testing.server
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.waitFor
import kotlinx.coroutines.runBlocking
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubserver.Accounts

@RunWith(AppTestRunner::class)
class AssistantFragmentTest {

    /** The tab shows when the server's switch says so; it holds the rules and the status pages. */
    @Test
    fun tabFollowsTheServerSwitchAndPagesRulesAndStatus() {
        SignIn.driver()
        // The first query runs before the switch is touched and must report the tab as shown;
        // turning assistantTabOn off changes the next answer with no new sign-in.
        assertTrue(runBlocking { ApiManager.api.tabQuery() }.data!!.isTabShow())
        server().area(Accounts::class.java).assistantTabOn = false
        assertFalse(runBlocking { ApiManager.api.tabQuery() }.data!!.isTabShow())

        val fragment = host(AssistantFragment())
        val navigator = fragment.mViewBinding.tabLayout.navigator as CommonNavigator
        val titles = (0..1).map { (navigator.getPagerTitleView(it) as TextView).text.toString() }
        assertEquals(listOf("接单规则", "运行状态"), titles)
        // The rule page may not be attached when host returns, so the check polls until a
        // RuleSetFragment is among the child fragments.
        waitFor { fragment.childFragmentManager.fragments.any { it is RuleSetFragment } }

        (navigator.getPagerTitleView(1) as TextView).performClick()
        waitFor { fragment.childFragmentManager.fragments.any { it is StatusLookFragment && it.isResumed } }
        assertEquals(1, fragment.mViewBinding.nsvLayout.currentItem)
    }
}
