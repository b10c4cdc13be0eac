/*
 * Tests binding payout accounts: a bank card through AddBankActivity and WithDrawActivity, and an
 * Alipay account through AddAliPayActivity and WalletViewModel. Each test signs a driver in
 * through MeTesting and drives the screens with its type, click and waitFor helpers. Results are
 * checked on the driver's server-side account through me().account(id). Typing waits out the
 * screens' debounce and clicking waits out the double-click guard, so each step sees the previous
 * one finished. The Alipay flow is checked on screen only up to the SDK launch; binding with an
 * auth code is then called on the view model directly.
 */
package com.garterix.driver.me

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garterix.driver.R
import com.garterix.driver.dialog.BankDialog
import com.garterix.driver.me.MeTesting.MOBILE
import com.garterix.driver.me.MeTesting.await
import com.garterix.driver.me.MeTesting.click
import com.garterix.driver.me.MeTesting.launch
import com.garterix.driver.me.MeTesting.launchNext
import com.garterix.driver.me.MeTesting.me
import com.garterix.driver.me.MeTesting.signIn
import com.garterix.driver.me.MeTesting.text
import com.garterix.driver.me.MeTesting.type
import com.garterix.driver.me.MeTesting.waitFor
import com.garterix.driver.me.activity.AddAliPayActivity
import com.garterix.driver.me.activity.AddBankActivity
import com.garterix.driver.me.activity.WithDrawActivity
import com.garterix.driver.me.vm.WalletViewModel
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.StubServer
import java.time.Duration
import java.util.Base64

@RunWith(AppTestRunner::class)
class BindTest {

    /**
     * Kept as plain digits; the server stores it Base64-encoded, and its last four digits appear
     * in the bank label.
     */
    private val card = "6222021234567890128"
    /**
     * This id number passes the screen's check, while the variant ending in 1 used below is
     * refused.
     */
    private val idNumber = "11010519491231002X"

    @Test
    fun bindABankCardThenUnbindItWhereTheMoneyIsWithdrawn() {
        val id = signIn()
        // The name is set on the server-side driver record before binding, so the card is bound in
        // the driver's certified name.
        StubServer.start().area(Accounts::class.java).driverByMobile(MOBILE).drvUserName = "张三"
        val add = launch(AddBankActivity::class.java)
        val b = add.mViewBinding
        type(b.bankNum, card)
        // The first click looks the card up. The bank-name row turning visible with the bank's
        // name is the cue for the second click, which binds the card.
        click(b.toWith)
        waitFor { b.banNameLayout.visibility == View.VISIBLE && text(b.bankName) == "中国工商银行" }
        click(b.toWith)
        waitFor { add.isFinishing }
        // The account holds the Base64 form of the number, not the digits as typed.
        assertEquals(Base64.getEncoder().encodeToString(card.toByteArray()), me().account(id).bankCardNumber)

        val withdraw = launch(WithDrawActivity::class.java)
        val vm = ViewModelProvider(withdraw)[WalletViewModel::class.java]
        // The bank row needs the loaded user info with a card number, so the test waits for it
        // before clicking.
        waitFor { vm.drvUserInfoLiveData.value?.bankCardNumber?.isNotEmpty() == true }
        click(withdraw.mViewBinding.tvBank)
        click(withdraw.mViewBinding.bankLayout)
        var dialog: BankDialog? = null
        // The dialog fragment is added asynchronously, so the loop keeps looking until one exists
        // with its view created.
        waitFor {
            dialog = withdraw.supportFragmentManager.fragments.filterIsInstance<BankDialog>().firstOrNull()
            dialog?.view != null
        }
        // The label is the bank name followed by the card's last four digits: 0128 for a number
        // ending …890128.
        assertEquals("中国工商银行(0128)", text(dialog!!.requireView().findViewById(R.id.bank_txt)))
        click(dialog!!.requireView().findViewById(R.id.unbind))
        // Unbinding clears the number on the server, and the wait polls until it reads empty.
        waitFor { me().account(id).bankCardNumber.isEmpty() }
    }

    @Test
    fun aPastedCardNumberKeepsAllItsDigits() {
        signIn()
        val b = launch(AddBankActivity::class.java).mViewBinding
        type(b.bankNum, "6222 0212 3456 7890 128")
        // The field removes the spaces from a grouped, pasted number and keeps all 19 digits.
        assertEquals(card, text(b.bankNum))
    }

    @Test
    fun bindAlipayWithAValidIdCardAfterItsSignIn() {
        val id = signIn()
        val add = launch(AddAliPayActivity::class.java)
        val b = add.mViewBinding
        // On this screen, bankNum and bankName hold the Alipay account and its repeated entry.
        type(b.bankNum, MOBILE)
        type(b.bankName, MOBILE)
        type(b.idName, "张三")
        type(b.idNumber, "110105194912310021")
        // This id number fails the check, so the error shows and stays until a valid number
        // replaces it.
        assertEquals(View.VISIBLE, b.tvErr.visibility)
        assertEquals("请输入正确的身份信息", text(b.tvErr))
        type(b.idNumber, idNumber)
        assertEquals(View.GONE, b.tvErr.visibility)
        click(b.ivAgree)
        click(b.toWith)
        // the checked account goes to Alipay's own sign-in (its SDK), which hands back an auth code
        val alipay = launchNext()
        assertTrue(alipay.javaClass.name.startsWith("com.alipay.sdk"))

        val vm = ViewModelProvider(add)[WalletViewModel::class.java]
        // The auth code the SDK would hand back is passed straight to bindAliPay; await returns
        // the first non-null result.
        assertTrue(vm.bindAliPay(MOBILE, "张三", idNumber, "auth-code").await())
        assertEquals(MOBILE, me().account(id).alipayLogonId)
    }

    @Test
    fun alipayIsNotAskedWhileTheTwoAccountEntriesDiffer() {
        val id = signIn()
        val add = launch(AddAliPayActivity::class.java)
        val b = add.mViewBinding
        type(b.bankNum, MOBILE)
        type(b.bankName, "13800000009")
        type(b.idName, "张三")
        type(b.idNumber, idNumber)
        click(b.ivAgree)
        click(b.toWith)
        // the server would have checked it well within two seconds
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // unchecked, the mistyped account cannot be bound
        val vm = ViewModelProvider(add)[WalletViewModel::class.java]
        // bindAliPay reports false for an account that preConsult never checked, and the server
        // binds nothing.
        assertFalse(vm.bindAliPay("13800000009", "张三", idNumber, "auth-code").await())
        assertEquals("", me().account(id).alipayLogonId)
    }

    @Test
    fun anAlipayAccountOfAnotherDriverMovesOnlyWhenTheDriverConfirms() {
        val first = signIn()
        val vm = WalletViewModel()
        // preConsult checks the account, name and id number first; only then does the first driver
        // bind the account.
        assertTrue(vm.preConsult(MOBILE, "张三", idNumber).await().isSuccess)
        assertTrue(vm.bindAliPay(MOBILE, "张三", idNumber, "code-1").await())

        val second = signIn("13900000002")
        // When a second driver asks for the same account, preConsult refuses it with a message
        // containing a colon-separated part. A wrong id number still gives the plain identity
        // error.
        val taken = vm.preConsult(MOBILE, "张三", idNumber).await()
        assertFalse(taken.isSuccess)
        assertTrue(taken.msg!!.contains(":"))
        assertEquals("请输入正确的身份信息", vm.preConsult(MOBILE, "张三", "110105194912310021").await().msg)
        // Passing true as the fourth argument confirms the move. The account is then bound to the
        // second driver and cleared from the first.
        assertTrue(vm.preConsult(MOBILE, "张三", idNumber, true).await().isSuccess)
        assertTrue(vm.bindAliPay(MOBILE, "张三", idNumber, "code-2").await())
        assertEquals(MOBILE, me().account(second).alipayLogonId)
        assertEquals("", me().account(first).alipayLogonId)
    }
}
