/*
 * Hosts RuleSetFragment over rules made on the server through createRule and checks each row
 * action against what rules() returns afterwards. Confirmation sheets are CommonSheetDialog
 * fragments found in the activity's fragment manager, and their buttons are pressed by base
 * library ids. Status 1 marks an open rule and 2 a closed one, the pair the assertions compare.
 */
package com.garterix.driver.assistant

import android.view.View
import android.widget.TextView
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.driver.R
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.host
import com.garterix.driver.testing.latestToast
import com.garterix.driver.testing.server
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Grapper

@RunWith(AppTestRunner::class)
class RuleSetFragmentTest {

    /**
     * Only the first child is read, so each test here keeps exactly one rule in the list.
     */
    private fun row(fragment: RuleSetFragment): View = fragment.mViewBinding.recyclerView.getChildAt(0)

    /**
     * Filtering on isShowing skips sheets that are attached but not on screen; null means none is
     * showing, which the waits poll for.
     */
    private fun sheet(fragment: RuleSetFragment): CommonSheetDialog? =
        fragment.requireActivity().supportFragmentManager.fragments.filterIsInstance<CommonSheetDialog>()
            .firstOrNull { it.dialog?.isShowing == true }

    /**
     * Looks the id up in the dialog's own view tree; the dialog must already exist.
     */
    private fun press(sheet: CommonSheetDialog, id: Int) =
        sheet.dialog!!.findViewById<View>(id).performClick()

    /** A rule is switched on (the first open one brings a notice), switched off and deleted. */
    @Test
    fun ruleIsOpenedClosedAndDeleted() {
        SignIn.driver()
        createRule(total = 2)
        val fragment = host(RuleSetFragment())
        waitFor { fragment.mViewBinding.recyclerView.childCount == 1 }
        assertEquals("规则关闭", row(fragment).findViewById<TextView>(R.id.tv_close).text)

        row(fragment).findViewById<View>(R.id.closeLayout).performClick()
        waitFor { sheet(fragment) != null }
        // The rule is open on the server as soon as the notice appears, before OK is pressed; OK
        // only dismisses it, after which the row label reads as opened.
        assertEquals(1, rules().single().status)
        assertTrue(sheet(fragment)!!.dialog!!.findViewById<TextView>(com.garterix.baselibrary.R.id.tv_common_content)
            .text.contains("自动为您抢单"))
        press(sheet(fragment)!!, com.garterix.baselibrary.R.id.tv_common_ok)
        assertEquals("规则开启", row(fragment).findViewById<TextView>(R.id.tv_close).text)

        row(fragment).findViewById<View>(R.id.tvSetUpListDelete).performClick()
        assertEquals("正在开启的规则禁止编辑！", latestToast())

        row(fragment).findViewById<View>(R.id.closeLayout).performClick()
        // Closing is confirmed through its toast alone, and the wait for it ensures the request
        // finished before status 2 is read.
        waitFor { latestToast() == "接单规则已关闭" }
        assertEquals(2, rules().single().status)

        row(fragment).findViewById<View>(R.id.tvSetUpListDelete).performClick()
        waitFor { sheet(fragment) != null }
        // Here the rule is removed after the cancel button is pressed, then the list shows its
        // empty layout and the server holds no rule.
        press(sheet(fragment)!!, com.garterix.baselibrary.R.id.tv_common_cancel)
        waitFor { fragment.mViewBinding.emptyLayout.visibility == View.VISIBLE }
        assertTrue(rules().isEmpty())
    }

    /** A rule saved in an older form is refused with OLD_DATA_ERROR and handed to the editor. */
    @Test
    fun staleRuleIsSentToTheEditor() {
        SignIn.driver()
        // version null writes the rule without the version field the rule screen sets, which is
        // what makes opening it fail.
        val rule = createRule(ruleConfig(version = null))
        val fragment = host(RuleSetFragment())
        waitFor { fragment.mViewBinding.recyclerView.childCount == 1 }

        row(fragment).findViewById<View>(R.id.closeLayout).performClick()
        waitFor { sheet(fragment) != null }
        // The refused rule stays closed at status 2 while the sheet offers the editor.
        assertEquals(2, rules().single().status)
        press(sheet(fragment)!!, com.garterix.baselibrary.R.id.tv_common_ok)

        // OK starts RuleActivity from the hosting activity with the rule's id as ItemId; the
        // default of -1 makes a missing extra fail the comparison.
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(RuleActivity::class.java.name, intent.component!!.className)
        assertEquals(rule.id, intent.getIntExtra("ItemId", -1))
    }

    /** No rule screen opens once the driver holds as many rules as the server allows. */
    @Test
    fun ruleCountIsLimited() {
        SignIn.driver()
        // With a limit of one and one rule already present, the add button only shows the limit
        // toast and starts nothing.
        server().area(Grapper::class.java).ruleLimit = 1
        createRule()
        val fragment = host(RuleSetFragment())
        waitFor { fragment.mViewBinding.recyclerView.childCount == 1 }

        fragment.mViewBinding.tvSetUpRule.performClick()
        assertEquals("最多只能创建1条规则", latestToast())
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)
    }
}
