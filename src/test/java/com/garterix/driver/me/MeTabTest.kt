/*
 * Tests MeFragment and the screens reached from it. The fragment is hosted in a plain
 * AppCompatActivity and added with commitNow, so its binding exists at once. Its figures then load
 * from the server for a signed-in driver with a finished, rated order. A second test makes sure
 * the Alipay certification link does not crash on a phone without the Alipay app. A third walks
 * the phone change: verify the old number by code, verify a new one, move the account and replace
 * the stored token, then refresh the profile.
 */
package com.garterix.driver.me

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.R
import com.garterix.driver.dialog.LoadDialogNew
import com.garterix.driver.me.MeTesting.MOBILE
import com.garterix.driver.me.MeTesting.click
import com.garterix.driver.me.MeTesting.finishedOrder
import com.garterix.driver.me.MeTesting.launch
import com.garterix.driver.me.MeTesting.launchNext
import com.garterix.driver.me.MeTesting.me
import com.garterix.driver.me.MeTesting.signIn
import com.garterix.driver.me.MeTesting.text
import com.garterix.driver.me.MeTesting.type
import com.garterix.driver.me.MeTesting.waitFor
import com.garterix.driver.me.activity.UserInfoActivity
import com.garterix.driver.me.activity.WalletActivity
import com.garterix.driver.me.fragment.MeFragment
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.StubServer

@RunWith(AppTestRunner::class)
class MeTabTest {

    @Test
    fun meTabShowsTheDriversFiguresAndOpensItsScreens() {
        val id = signIn()
        // One finished order worth 88.5 and rated 4; the tab's income, rating and completion
        // figures below come from it.
        finishedOrder(id, "O1", "88.5")
        me().evaluated(id, "O1", 4, System.currentTimeMillis())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val b = fragment.mViewBinding
        // All three values arrive with the server's answers, so they are awaited together. Income
        // is formatted to two decimals and the rating to one.
        waitFor { text(b.carryMoney) == "88.50" && text(b.assess) == "4.0" && text(b.tvHp) == "5/5" }
        assertEquals("100", text(b.score))
        // One order taken and one finished gives a 100% completion rate.
        assertEquals("100%", text(b.tvCompleteOrderPercent))
        assertEquals(View.VISIBLE, b.banner.visibility)

        click(b.llWallet)
        // Each click records an activity start, and launchNext builds that activity from the
        // recorded intent.
        assertTrue(launchNext() is WalletActivity)
        click(b.userDesc)
        assertTrue(launchNext() is UserInfoActivity)
    }

    /** Without the Alipay app on the phone, the certification link opens nothing and the tab stays. */
    @Test
    fun alipayCertificationWithoutTheAlipayApp() {
        signIn()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // With checkActivities on, Robolectric throws when no activity resolves an intent, just as
        // a phone without the app would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // on a phone an exception that nothing catches closes the app
        val crashes = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val before = main.uncaughtExceptionHandler
        // The replacement handler records anything that would reach the main thread uncaught; the
        // finally block restores the previous one for later tests.
        main.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            click(fragment.mViewBinding.tvAlipay)
            // The loading dialog appearing and then going away marks the request as finished.
            waitFor { fragment.childFragmentManager.fragments.any { it is LoadDialogNew } }
            waitFor { fragment.childFragmentManager.fragments.none { it is LoadDialogNew } }
        } finally {
            main.uncaughtExceptionHandler = before
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun changePhoneChecksTheOldNumberThenMovesTheAccountToTheNewOne() {
        val id = signIn()
        val accounts = StubServer.start().area(Accounts::class.java)
        val info = launch(UserInfoActivity::class.java)
        // The number is shown masked, keeping its first three and last four digits.
        waitFor { text(info.mViewBinding.tvPhone) == "138****0001" }
        click(info.mViewBinding.layoutPhone)
        val change = launchNext()
        val code = change.findViewById<EditText>(R.id.etCode)

        click(change.findViewById(R.id.tvGet))
        // The code the server sent is read back from its accounts and typed in, as a driver would
        // from the SMS.
        waitFor { accounts.lastCode(MOBILE) != null }
        type(code, accounts.lastCode(MOBILE))
        click(change.findViewById(R.id.btnNext))
        val newPhone = change.findViewById<EditText>(R.id.etPhone)
        // Once the old number is verified, the new-number field appears on the same screen.
        waitFor { newPhone.visibility == View.VISIBLE }

        // a number that cannot be one is refused before any code is sent
        type(newPhone, "2390000000")
        click(change.findViewById(R.id.tvGet1))
        assertNull(accounts.lastCode("2390000000"))

        // The token from before the move is kept, to show that the move replaces it.
        val jwt = SharedPreferencesUtils.getInstance().get("jwt", "")
        type(newPhone, "13900000002")
        click(change.findViewById(R.id.tvGet1))
        waitFor { accounts.lastCode("13900000002") != null }
        type(code, accounts.lastCode("13900000002"))
        click(change.findViewById(R.id.btnNext))
        waitFor { change.findViewById<View>(R.id.sureInfo).visibility == View.VISIBLE }
        // The driver id stays the same; only the mobile number moves, and the old number no longer
        // finds any driver.
        assertEquals(id, accounts.driverByMobile("13900000002").drvUserInfoId)
        assertNull(accounts.driverByMobile(MOBILE))
        assertTrue(jwt != SharedPreferencesUtils.getInstance().get("jwt", ""))

        // done: the profile reads itself again with the new token
        click(change.findViewById(R.id.btnNext))
        waitFor { text(info.mViewBinding.tvPhone) == "139****0002" }
    }
}
