/*
 * Runs a three-stage phone-number change screen, with the stage held in `flag`. An empty `flag`
 * verifies the current number by SMS code, "changeNext" collects a new number and code, and
 * "changePhoneSuccess" shows a confirmation. initData draws the first stage through showUi, the
 * text watchers set isPhone and isCode, and changeBtn enables the button from them. A button click
 * dispatches to next, changePhone or finish by stage. Stages advance only through ChangePhoneEvent
 * in onChangePhoneEvent, which also stores the resetCode that resetMobile needs.
 */
package com.garterix.driver.me.vm

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.base.OnPrivacyListener
import com.garterix.baselibrary.event.ChangePhoneEvent
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityChangePhoneBinding
import com.garterix.driver.dialog.BottomDialog
import com.garterix.driver.login.RetrofitGet

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/ChangePhoneActivity")
class ChangePhoneActivity : BaseActivity<ActivityChangePhoneBinding>() {

    // Filled from the "phone" intent extra by the ARouter syringe
    lateinit var phone: String

    /**
     * Trimmed text of etCode, copied on every button click before next or changePhone reads it.
     */
    private var code: String? = null
    /**
     * Taken from the phone field of the "changeNext" event and passed as the last argument of
     * resetMobile.
     */
    private var resetCode: String? = null
    /**
     * True while etPhone holds any text; the number's format is checked only in tvGet1's handler
     * and changePhone.
     */
    private var isPhone = false
    private var isCode = false
    /**
     * Current stage; empty until onChangePhoneEvent replaces it.
     */
    private var flag = ""

    /**
     * Countdown for the new-number code button; onDestroy disposes it.
     */
    private var countdownDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone
    }

    /**
     * Opts this screen into EventBus; onChangePhoneEvent is its subscriber.
     */
    override fun isEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Both countdowns are disposed before super.onDestroy so no tick writes to views of a
        // destroyed screen.
        countdownDisposable?.dispose()
        RetrofitGet.disposable?.dispose()
        super.onDestroy()
    }

    override fun initData() {
        mTitleBar.setTitle(this.resources.getString(R.string.change_phone))
        // flag is still empty here, so the old-number stage is drawn.
        showUi(flag)
    }

    fun showUi(flag: String) {
        if (TextUtils.isEmpty(flag)) {
            mViewBinding.infoTitle.visibility = View.VISIBLE
            mViewBinding.infoTitle.text = this.resources.getString(R.string.old_phone)
            mViewBinding.tvPhone.visibility = View.VISIBLE
            // Masks the middle digits, e.g. "13800001234" becomes "138****1234"; the number needs
            // at least four characters or substring throws.
            mViewBinding.tvPhone.text =
                phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
            mViewBinding.tvGet.visibility = View.VISIBLE
            mViewBinding.tvGet1.visibility = View.GONE
            mViewBinding.layoutCode.visibility = View.VISIBLE
            mViewBinding.btnNext.text = this.resources.getString(R.string.phone_next)
        } else if (TextUtils.equals(flag, "changeNext")) {
            mViewBinding.infoTitle.visibility = View.VISIBLE
            mViewBinding.infoTitle.text = this.resources.getString(R.string.new_phone)
            mViewBinding.tvPhone.visibility = View.GONE
            mViewBinding.etPhone.visibility = View.VISIBLE
            mViewBinding.layoutCode.visibility = View.VISIBLE
            mViewBinding.tvGet1.visibility = View.VISIBLE
            mViewBinding.tvGet.visibility = View.GONE
            mViewBinding.btnNext.text = this.resources.getString(R.string.change_phone)
            // In the new-number stage the back arrow opens a non-cancelable dialog instead;
            // disagreeing closes the screen, agreeing leaves it open.
            mTitleBar.leftImage.setOnClickListener {
                val bottomDialog = BottomDialog("changePhoneDialog")
                bottomDialog.isCancelable = false
                bottomDialog.setOnPrivacyListener(object : OnPrivacyListener {
                    override fun onDisagree() {
                        this@ChangePhoneActivity.finish()
                    }

                    override fun onAgree() {

                    }

                })

                // The stage name doubles as the fragment tag.
                bottomDialog.show(supportFragmentManager, flag)
            }
        } else {
            // Any other flag, which onChangePhoneEvent only sets to "changePhoneSuccess", shows
            // the confirmation and hides the back arrow so the user leaves through the button.
            mTitleBar.leftImage.visibility = View.GONE
            mViewBinding.infoTitle.visibility = View.GONE
            mViewBinding.tvPhone.visibility = View.GONE
            mViewBinding.etPhone.visibility = View.GONE
            mViewBinding.layoutCode.visibility = View.GONE
            mViewBinding.iv.visibility = View.VISIBLE
            mViewBinding.sureInfo.visibility = View.VISIBLE
            mViewBinding.btnNext.text = this.resources.getString(R.string.phone_sure)
            mViewBinding.btnNext.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_green_15)
            mViewBinding.btnNext.setTextColor(this.resources.getColor(R.color.white, null))
            // No input is needed here, so the button is enabled directly rather than through
            // changeBtn.
            mViewBinding.btnNext.isClickable = true
        }

    }

    override fun initListener() {
        mViewBinding.tvGet.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }

            // The old-number button's countdown is handled by RetrofitGet, unlike tvGet1's local
            // countdown.
            RetrofitGet.getCodeTime(mViewBinding.tvGet)

            mViewBinding.etCode.requestFocus()
            Utils.cursorAtEditTextEnd(mViewBinding.etCode)
            // Sends the code to the current number supplied by the intent.
            RetrofitGet.getSMSCode(phone)

        }
        mViewBinding.tvGet1.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }

            // Overwrites phone with the new number, so later requests and the final refresh event
            // use it.
            phone = mViewBinding.etPhone.text.toString().trim()

            // isEmpty is tested first so phone[0] cannot throw; e.g. "23800001234" fails the
            // leading-1 check and "1380000" fails the length check.
            if (TextUtils.isEmpty(phone) || !TextUtils.equals("" + phone[0], "1") || phone.length < 11) {
                ToastUtils.show(R.string.input_phone)
                mViewBinding.etPhone.requestFocus()
                Utils.cursorAtEditTextEnd(mViewBinding.etPhone)
                return@setOnClickListener
            }

            // Disabled for the countdown so a second code cannot be requested meanwhile.
            mViewBinding.tvGet1.isEnabled = false

            // 60-second countdown before the code can be requested again
            countdownDisposable = Flowable.interval(1000, TimeUnit.MILLISECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // interval emits 0 to 59, so the label counts 60 down to 1, one step per
                    // second.
                    mViewBinding.tvGet1.text =
                        ((60 - it).toString() + Utils.getString(R.string.again_code1))
                }
                .doOnComplete {
                    mViewBinding.tvGet1.text = Utils.getString(R.string.again_code)

                    // After the 60th tick the button is re-enabled with the retry label.
                    mViewBinding.tvGet1.isEnabled = true
                }
                .subscribe()

            mViewBinding.etCode.requestFocus()
            Utils.cursorAtEditTextEnd(mViewBinding.etCode)

            RetrofitGet.getSMSCode(phone)

        }

        mViewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text counts as a phone entry; changeBtn then updates the button.
                isPhone = if (s?.length!! > 0) {
                    true
                } else {
                    false
                }

                changeBtn()
            }

        })

        mViewBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing etCode in onChangePhoneEvent also runs this, resetting isCode to false.
                isCode = if (s?.length!! > 0) {
                    true
                } else {
                    false
                }

                changeBtn()
            }

        })

        mViewBinding.btnNext.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }

            // Re-reads the new number in case it was edited after the code was requested.
            if (TextUtils.equals(flag, "changeNext")) {
                phone = mViewBinding.etPhone.text.toString().trim()
            }

            code = mViewBinding.etCode.text.toString().trim()

            if (TextUtils.isEmpty(flag)) {
                next()
            } else if (TextUtils.equals(flag, "changeNext")) {
                changePhone()
            } else {
                // Final stage: closes the screen and posts "refreshPhone" carrying the new number
                // held in phone.
                finish()
                EventBus.getDefault().post(ChangePhoneEvent("refreshPhone", phone))
            }
        }
        // Must come after setOnClickListener, which makes the view clickable; the button stays
        // inactive until changeBtn or the confirmation stage enables it.
        mViewBinding.btnNext.isClickable = false
    }

    fun changeBtn() {
        // The new-number stage needs both fields filled; the old-number stage needs only the code.
        if (TextUtils.equals(flag, "changeNext")) {
            if (isPhone && isCode) {
                mViewBinding.btnNext.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_green_15)
                mViewBinding.btnNext.setTextColor(this.resources.getColor(R.color.white, null))
                mViewBinding.btnNext.isClickable = true
            } else {
                mViewBinding.btnNext.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_f1_15)
                mViewBinding.btnNext.setTextColor(
                    this.resources.getColor(
                        com.garterix.baselibrary.R.color.color99, null
                    )
                )
                mViewBinding.btnNext.isClickable = false
            }
        } else {
            if (isCode) {
                mViewBinding.btnNext.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_green_15)
                mViewBinding.btnNext.setTextColor(this.resources.getColor(R.color.white, null))
                mViewBinding.btnNext.isClickable = true
            } else {
                mViewBinding.btnNext.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_f1_15)
                mViewBinding.btnNext.setTextColor(
                    this.resources.getColor(
                        com.garterix.baselibrary.R.color.color99, null
                    )
                )
                mViewBinding.btnNext.isClickable = false
            }
        }
    }

    /**
     * Verifies the code for the old number; moving on to the next stage relies on a "changeNext"
     * event arriving later.
     */
    fun next() {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.input_code)
            mViewBinding.etCode.requestFocus()
            Utils.cursorAtEditTextEnd(mViewBinding.etCode)
            return
        }

        Utils.closeKeyboard(mViewBinding.btnNext)
        RetrofitGet.checkOldMobile(this, phone, code!!)
    }

    /**
     * Repeats tvGet1's number check because the field may have changed after the code was sent.
     */
    fun changePhone() {
        if (TextUtils.isEmpty(phone) || !TextUtils.equals("" + phone[0], "1") || phone.length < 11) {
            ToastUtils.show(R.string.input_phone)
            mViewBinding.etPhone.requestFocus()
            Utils.cursorAtEditTextEnd(mViewBinding.etPhone)
            return
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.input_code)
            mViewBinding.etCode.requestFocus()
            Utils.cursorAtEditTextEnd(mViewBinding.etCode)
            return
        }

        Utils.closeKeyboard(mViewBinding.btnNext)
        // resetCode was set by the same "changeNext" event that put the screen into this stage.
        RetrofitGet.resetMobile(this, phone, code!!, resetCode!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePhoneEvent(event: ChangePhoneEvent) {
        // Moving to the new-number stage clears the old code, so the button drops back to inactive
        // until a new code is typed.
        if (TextUtils.equals(event.flag, "changeNext")) {
            flag = event.flag
            resetCode = event.phone
            mViewBinding.etCode.setText("")
            showUi(flag)
        }

        // Events with any other flag are ignored by this screen.
        if (TextUtils.equals(event.flag, "changePhoneSuccess")) {
            flag = event.flag
            showUi(flag)
        }
    }
}
