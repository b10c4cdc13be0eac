/*
 * Checks the common addresses screen against its stored preference. A home address saved as JSON
 * under Common_home_address shows its title, while the company slot stays empty. Deleting it from
 * the sheet opened on the home row clears both the label and the stored value.
 */
package com.garterix.driver.me

import com.blankj.utilcode.util.SPUtils
import com.garterix.driver.dialog.CommonAddressDialog
import com.garterix.driver.me.MeTesting.click
import com.garterix.driver.me.MeTesting.launch
import com.garterix.driver.me.MeTesting.text
import com.garterix.driver.me.MeTesting.waitFor
import com.garterix.driver.me.activity.CommonAddressActivity
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CommonAddressTest {

    @Test
    fun commonAddressesShowTheSavedOnesAndDeleteFromTheSheet() {
        SPUtils.getInstance().put("Common_home_address", """{"city":"上海","title":"家园小区","address":"某路1号"}""")
        val screen = launch(CommonAddressActivity::class.java)
        val b = screen.mViewBinding
        assertEquals("家园小区", text(b.tvFamilyAddress))
        assertEquals("", text(b.tvCorporationAddress))

        click(b.tvFamilyAddressMore)
        var sheet: CommonAddressDialog? = null
        // The sheet is a fragment that appears after the click. The wait ends once its view
        // binding exists, so the delete button can be clicked.
        waitFor {
            sheet = screen.supportFragmentManager.fragments.filterIsInstance<CommonAddressDialog>().firstOrNull()
            sheet?.mViewBinding != null
        }
        click(sheet!!.mViewBinding!!.tvDeleteAddress)
        assertEquals("", text(b.tvFamilyAddress))
        assertEquals("", SPUtils.getInstance().getString("Common_home_address"))
    }
}
