/*
 * Tests the wallet, withdrawal and withdrawal-password screens and the WalletViewModel requests
 * behind them. Money comes from finished orders recorded on the server, and bindCard attaches a
 * bank card to the driver's server account. The screen tests set a password, check it (which opens
 * WithDrawActivity), withdraw, and read the history row. The view-model tests send the same
 * requests directly to cover the amount limits and the order of checks. They also cover the
 * password rules, reset by SMS code, and lockout after wrong entries.
 */
package com.garterix.driver.me

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garterix.baselibrary.bean.MsgModel
import com.garterix.driver.me.MeTesting.MOBILE
import com.garterix.driver.me.MeTesting.await
import com.garterix.driver.me.MeTesting.click
import com.garterix.driver.me.MeTesting.finishedOrder
import com.garterix.driver.me.MeTesting.launch
import com.garterix.driver.me.MeTesting.launchNext
import com.garterix.driver.me.MeTesting.me
import com.garterix.driver.me.MeTesting.signIn
import com.garterix.driver.me.MeTesting.text
import com.garterix.driver.me.MeTesting.type
import com.garterix.driver.me.MeTesting.waitFor
import com.garterix.driver.me.activity.PassWordSetting
import com.garterix.driver.me.activity.WalletActivity
import com.garterix.driver.me.activity.WithDrawActivity
import com.garterix.driver.me.activity.WithDrawDetailActivity
import com.garterix.driver.me.fragment.WalletListFragment
import com.garterix.driver.me.vm.WalletViewModel
import com.garterix.driver.testing.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubserver.Accounts
import stubserver.StubServer
import java.math.BigDecimal

@RunWith(AppTestRunner::class)
class WalletTest {

    private val card = "6222021234567890128"

    /** A card in the driver's (certified) name. */
    private fun bindCard(id: String) = me().account(id).apply {
        StubServer.start().area(Accounts::class.java).driverByMobile(MOBILE).drvUserName = "张三"
        bankCardNumber = java.util.Base64.getEncoder().encodeToString(card.toByteArray())
        belongingBank = "中国工商银行"
    }

    private fun WalletViewModel.withdraw(amount: String, channel: Int): MsgModel {
        // Clearing the live data first makes await wait for this call's answer; otherwise it would
        // return the previous withdrawal's result at once.
        drvWithDrawData.value = null
        amountWithdrawal(amount, channel)
        return drvWithDrawData.await()
    }

    @Test
    fun walletShowsTheBalancesAndTheLedgerOfEachTab() {
        val id = signIn()
        finishedOrder(id, "O1", "50")
        finishedOrder(id, "O2", "30", daysAgo = 0)
        val wallet = launch(WalletActivity::class.java)
        // One order is two days old and one is from today. Only the older one counts as
        // withdrawable (50.00), while the total counts both (80.00).
        waitFor { text(wallet.mViewBinding.carryMoney) == "50.00" }
        assertEquals("80.00", text(wallet.mViewBinding.totalMoney))

        fun rows(tab: Int): Int? =
            (wallet.fragmentList[tab] as WalletListFragment).mViewBinding.recyclerView.adapter?.itemCount
        // all: two orders, and the settled one moved from "to be credited" to "withdrawable"
        waitFor { rows(0) == 4 }
        // The third tab is shown first, and the wait is on its own list.
        wallet.mViewBinding.viewPager.currentItem = 2
        waitFor { rows(2) == 3 }
    }

    @Test
    fun withdrawAfterSettingAndCheckingThePassword() {
        val id = signIn()
        finishedOrder(id, "O1", "50")
        bindCard(id)
        val set = launch(PassWordSetting::class.java)
        assertEquals("设置提现密码", text(set.mTitleBar.titleTextView))
        // The screen asks for the password again after the first entry; the same six digits a
        // second time set it.
        type(set.mViewBinding.edPassword, "135790")
        waitFor { text(set.mViewBinding.tvDesc) == "请再次输入提现密码" }
        type(set.mViewBinding.edPassword, "135790")
        waitFor { set.mViewBinding.lSuccess.visibility == View.VISIBLE }

        val app = RuntimeEnvironment.getApplication()
        // With the password extra present, the screen checks the typed password instead of setting
        // one, and a correct entry opens WithDrawActivity.
        val check = launch(PassWordSetting::class.java,
            Intent(app, PassWordSetting::class.java).putExtra("password", "******"))
        type(check.mViewBinding.edPassword, "135790")
        val withdraw = launchNext() as WithDrawActivity
        val b = withdraw.mViewBinding
        val vm = ViewModelProvider(withdraw)[WalletViewModel::class.java]
        // Both the balance tip and the user info must be loaded before the bank row can show the
        // bound card.
        waitFor { text(b.withTip) == "当前可提现 50.00 元" && vm.drvUserInfoLiveData.value != null }
        type(b.withDraw, "20")
        click(b.tvBank)
        assertEquals(View.VISIBLE, b.bankLayout.visibility)
        assertEquals("中国工商银行", text(b.bankType))
        click(b.toWith)
        waitFor { b.lSuccess.visibility == View.VISIBLE }
        // Withdrawing 20 from 50 leaves 30.00. The new withdrawal is the single history row,
        // listed as under review with 20.00.
        assertEquals(BigDecimal("30.00"), me().account(id).withdrawable)

        val history = launch(WithDrawDetailActivity::class.java)
        val rows = history.mViewBinding.recyclerView
        waitFor { rows.childCount == 1 }
        assertEquals("审核中", text(rows.getChildAt(0).findViewById(com.garterix.driver.R.id.order_type)))
        assertEquals("20.00", text(rows.getChildAt(0).findViewById(com.garterix.driver.R.id.money)))
    }

    @Test
    fun withdrawIgnoresAnEmptyOrUnfinishedAmount() {
        val id = signIn()
        finishedOrder(id, "O1", "50")
        bindCard(id)
        val withdraw = launch(WithDrawActivity::class.java)
        val b = withdraw.mViewBinding
        val vm = ViewModelProvider(withdraw)[WalletViewModel::class.java]
        // the screen asks for the wallet on start and on resume; the tip is bound to each answer
        var answers = 0
        vm.drvWalletInfoLiveData.observeForever { answers++ }
        // Waiting for both answers keeps a late answer from rewriting the tip after the amount is
        // typed.
        waitFor { answers == 2 && vm.drvUserInfoLiveData.value != null }
        // "1." is an unfinished amount, so the tip shows the format hint instead of the balance.
        type(b.withDraw, "1.")
        assertEquals("请输入正确金额，例：1.2", text(b.withTip))
        type(b.withDraw, "")
        click(b.tvBank)
        click(b.toWith)
        waitFor { true }
        // Neither the empty amount nor the click created a withdrawal, and no success view is
        // shown.
        assertTrue(me().account(id).withdrawals.isEmpty())
        assertEquals(View.GONE, b.lSuccess.visibility)
    }

    @Test
    fun withdrawalsStayWithinTheBalanceAndNeedTheCheckedPasswordAndABoundAccount() {
        val id = signIn()
        finishedOrder(id, "O1", "50")
        val vm = WalletViewModel()
        assertTrue(vm.passwordSet("135790", "135790").await().isSuccess)
        // The rejections come in this order against a balance of 50. Without a verified password,
        // the request fails first. Then 50.01 exceeds the balance, 0.09 is under the 0.1 minimum
        // and 1.005 has three decimals. Finally, a valid 10 fails only for lack of a bound card.
        assertEquals("请先验证提现密码", vm.withdraw("10", 1).msg)
        assertTrue(vm.passwordVerify(null, "135790").await().isSuccess)
        assertEquals("超出可提现金额", vm.withdraw("50.01", 1).msg)
        assertEquals("单次提现金额必须大于0.1元", vm.withdraw("0.09", 1).msg)
        assertEquals("提现金额最多两位小数", vm.withdraw("1.005", 1).msg)
        assertEquals("请先绑定银行卡", vm.withdraw("10", 1).msg)
        bindCard(id)
        assertTrue(vm.withdraw("50", 1).isSuccess)
        val account = me().account(id)
        // The account object read before the rejection shows the refund afterwards, so it is the
        // server's live record.
        assertEquals(BigDecimal("0.00"), account.withdrawable)
        // a rejected withdrawal gives the money back
        me().rejectWithdrawal(id, account.withdrawals[0].id, "卡号有误")
        assertEquals(BigDecimal("50.00"), account.withdrawable)
    }

    @Test
    fun passwordRulesChangesAndLock() {
        signIn()
        val vm = WalletViewModel()
        // A password must be six digits, typed the same twice, and must not be a run of equal or
        // consecutive digits; 654321 is a descending run.
        assertEquals("提现密码须为6位数字", vm.passwordSet("13579", "13579").await().msg)
        assertEquals("两次输入的密码不一致", vm.passwordSet("135790", "135791").await().msg)
        assertEquals("密码过于简单，请勿使用相同或连续的数字", vm.passwordSet("654321", "654321").await().msg)
        assertTrue(vm.passwordSet("135790", "135790").await().isSuccess)
        // Once a password is set, replacing it requires either the old password or an SMS code to
        // be verified first.
        assertEquals("请先验证原提现密码或短信验证码", vm.passwordSet("246813", "246813").await().msg)

        // forgot it: a four-digit code sent to the driver's number allows a new one
        assertTrue(vm.smsSend(MOBILE).await().isSuccess)
        val code = StubServer.start().area(Accounts::class.java).lastCode(MOBILE)
        assertEquals(4, code.length)
        // A wrong code fails; the correct check then uses a freshly sent code read back from the
        // server.
        assertFalse(vm.verifyCode(MOBILE, "x$code").await().isSuccess)
        assertTrue(vm.smsSend(MOBILE).await().isSuccess)
        assertTrue(vm.verifyCode(MOBILE, StubServer.start().area(Accounts::class.java).lastCode(MOBILE)).await().isSuccess)
        assertTrue(vm.passwordSet("246813", "246813").await().isSuccess)

        val wrong = vm.passwordVerify(null, "135790").await()
        // A wrong entry returns code 202 with four tries left. After four more wrong entries, even
        // the correct 246813 is refused until the next day.
        assertEquals("202", wrong.msgRespCode)
        assertEquals("提现密码错误，您还可以输入4次", wrong.msg)
        repeat(4) { vm.passwordVerify(null, "000000").await() }
        assertEquals("提现密码错误次数过多，请明天再试或找回密码", vm.passwordVerify(null, "246813").await().msg)
    }
}
