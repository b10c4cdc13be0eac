/*
 * Runs phone-and-SMS-code login: initData binds the views and builds the consent text,
 * initListener wires the fields and buttons, and login() validates the input before handing phone
 * and code to RetrofitGet.appLogin. Two text watchers keep isPhone and isCode in step with the
 * fields, and changeBtn enables the login button only while both fields are non-empty. Login also
 * needs isAgree; without it, a non-cancelable BottomDialog asks first and continues the login if
 * the user agrees. The click handlers assign phone and code before login() reads them.
 */
package com.garterix.driver.login

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.base.OnPrivacyListener
import com.garterix.baselibrary.ext.isValidPhoneNumber
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.baselibrary.utils.view.LinkTouchMovementMethod
import com.garterix.baselibrary.utils.view.MySpannableTextView
import com.garterix.driver.R
import com.garterix.driver.dialog.BottomDialog

/**
 * 登录界面
 */
@Route(path = "/App/LoginActivity")
class LoginActivity : BaseActivity<ViewDataBinding>() {

    // 从驾驶员认证界面跳转过来登录
    @JvmField
    var isDriverCertifyBack = false

    /**
     * These views are looked up in initData, so nothing may touch them before it runs;
     * initListener and changeBtn depend on them being set.
     */
    lateinit var ivBack: ImageView
    lateinit var ivAgree: ImageView
    lateinit var tvAgree: MySpannableTextView
    lateinit var etPhone: EditText
    lateinit var etCode: EditText
    lateinit var tvGet: TextView
    lateinit var login: TextView

    /**
     * phone is set from the trimmed field by both the get-code and login clicks, code only by the
     * login click; being lateinit, reading them before such a click throws.
     */
    lateinit var phone: String
    lateinit var code: String

    //是否同意协议
    private var isAgree = false
    /**
     * True while the phone field holds at least one character; the number's format is checked
     * later, in login().
     */
    private var isPhone = false
    private var isCode = false

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun isHeader(): Boolean {
        return false
    }

    /**
     * Disposes whatever RetrofitGet.disposable holds, if it is non-null, before the base class
     * tears down.
     */
    override fun onDestroy() {
        RetrofitGet.disposable?.dispose()
        super.onDestroy()
    }

    override fun initData() {
        StatusBarCompat.setTransStatusBar(this, true)
        ivBack = findViewById(R.id.back)
        ivAgree = findViewById(R.id.ivAgree)
        tvAgree = findViewById(R.id.tv_agree)
        etPhone = findViewById(R.id.etPhone)
        etCode = findViewById(R.id.etCode)
        tvGet = findViewById(R.id.tvGet)
        login = findViewById(R.id.login)

        //用户隐私协议
        val method = LinkTouchMovementMethod()
        // The same LinkTouchMovementMethod goes to the custom view and to movementMethod, because
        // a TextView passes taps to ClickableSpan.onClick only through a movement method that
        // dispatches them.
        tvAgree.setLinkTouchMovementMethod(method)
        tvAgree.movementMethod = method
        // A transparent highlight stops TextView from painting a coloured background behind a span
        // while it is pressed.
        tvAgree.highlightColor = resources.getColor(com.garterix.baselibrary.R.color.transparent)
        tvAgree.text = getRenderText()

        // 驾驶员认证返回后
        if (isDriverCertifyBack) {
            // INVISIBLE rather than GONE keeps the back button's space, so the header layout does
            // not shift when it is hidden.
            ivBack.visibility = View.INVISIBLE
        }
    }

    override fun initListener() {
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any non-empty text counts, so typing "1" makes isPhone true and clearing the field
            // makes it false; changeBtn then restyles the login button.
            override fun afterTextChanged(s: Editable?) {
                isPhone = if (s!!.isNotEmpty()) {
                    true
                } else {
                    false
                }
                changeBtn()
            }
        })
        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the phone watcher for the code field, updating isCode before changeBtn runs.
            override fun afterTextChanged(s: Editable?) {
                isCode = if (s!!.isNotEmpty()) {
                    true
                } else {
                    false
                }
                changeBtn()
            }
        })
        ivBack.setOnClickListener {
            // A true result from noDoubleClick means this tap is dropped; every click handler here
            // starts with the same check.
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            finish()
        }
        tvGet.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            phone = etPhone.text.toString().trim()
            // The get-code button checks the number with isValidPhoneNumber, a different check
            // from the one login() applies.
            if (!phone.isValidPhoneNumber()) {
                ToastUtils.show(R.string.input_phone)
                etPhone.requestFocus()
                Utils.cursorAtEditTextEnd(etPhone)
                return@setOnClickListener
            }
            // With a valid number, focus moves to the code field before the request starts; the
            // TextView is handed to RetrofitGet together with the number.
            etCode.requestFocus()
            Utils.cursorAtEditTextEnd(etCode)
            RetrofitGet.getSMSCodeTextView(phone, tvGet)
        }
        ivAgree.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            // Flips the agreement flag and swaps the icon to match; the icon is the only visible
            // sign of the state.
            if (isAgree) {
                ivAgree.setImageResource(R.mipmap.agree_no)
                isAgree = false
            } else {
                ivAgree.setImageResource(R.mipmap.agreed)
                isAgree = true
            }
        }
        login.setOnClickListener {
            if (NoDoubleClickUtil.noDoubleClick()) return@setOnClickListener
            phone = etPhone.text.toString().trim()
            code = etCode.text.toString().trim()
            // Without agreement, a non-cancelable bottom dialog asks first: onAgree marks
            // agreement and runs login(), while onDisagree changes nothing, leaving the user on
            // this screen.
            if (isAgree) {
                login()
            } else {
                val bottomDialog = BottomDialog("login")
                bottomDialog.setCancelable(false)
                bottomDialog.setOnPrivacyListener(object : OnPrivacyListener {

                    override fun onAgree() {
                        ivAgree.setImageResource(R.mipmap.agreed)
                        isAgree = true
                        login()
                    }

                    override fun onDisagree() {

                    }
                })
                bottomDialog.show(supportFragmentManager, "loginBottomDialog")
            }
        }
        // setOnClickListener makes a view clickable, so this must come after it for the button to
        // start disabled until changeBtn enables it.
        login.isClickable = false
    }

    /**
     * Both fields non-empty gives a green background, white text and a clickable button; otherwise
     * the button gets a grey background, color99 text and is not clickable.
     */
    fun changeBtn() {
        if (isPhone && isCode) {
            login.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_green_15)
            login.setTextColor(resources.getColor(R.color.white))
            login.isClickable = true
        } else {
            login.setBackgroundResource(com.garterix.baselibrary.R.drawable.bg_f1_15)
            login.setTextColor(resources.getColor(com.garterix.baselibrary.R.color.color99))
            login.isClickable = false
        }
    }

    fun login() {
        // The phone must be non-empty, start with '1' and be at least 11 characters long:
        // "12345678901" passes, "22345678901" fails the first-digit test and "1234" fails on
        // length. The empty check comes first, so phone[0] is never read from an empty string.
        if (TextUtils.isEmpty(phone) || !TextUtils.equals("" + phone[0], "1") || phone.length < 11) {
            ToastUtils.show(R.string.input_phone)
            etPhone.requestFocus()
            Utils.cursorAtEditTextEnd(etPhone)
            return
        }
        // The code is only checked for being non-empty; it is validated nowhere else before the
        // request.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.input_code)
            etCode.requestFocus()
            Utils.cursorAtEditTextEnd(etCode)
            return
        }
        // The keyboard is closed before the request is handed to RetrofitGet along with this
        // activity.
        Utils.closeKeyboard(login)
        RetrofitGet.appLogin(this, phone, code)
    }

    /**
     * Builds the consent line with two green, clickable ranges with exclusive ends. Index 7 is a
     * space, so [8,12) covers the four characters of the first title and [15,19) the four of the
     * second; changing the string means recounting these offsets.
     */
    private fun getRenderText(): CharSequence {
        val builder = SpannableStringBuilder("我已阅读并同意 用户协议 和 隐私政策")
        builder.setSpan(
            ForegroundColorSpan(resources.getColor(com.garterix.baselibrary.R.color.green)),
            8, 12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    if (NoDoubleClickUtil.noDoubleClick()) return
                    // Opens the shared web view screen through ARouter with a title and a page
                    // address.
                    ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("title", "用户协议")
                        .withString(
                            "web_url",
                            "https://www.ridehub.example/document/userAgreement.html"
                        )
                        .navigation()
                }

                // Left empty so ClickableSpan's default link colour and underline are not applied,
                // letting the ForegroundColorSpan green show.
                override fun updateDrawState(ds: TextPaint) {
                }
            },
            8, 12,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(resources.getColor(com.garterix.baselibrary.R.color.green)),
            15, 19,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                if (NoDoubleClickUtil.noDoubleClick()) return
                // Same as the first span, except that the title comes from the privacy_Policy
                // string resource.
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                    .withString("title", getString(com.garterix.baselibrary.R.string.privacy_Policy))
                    .withString(
                        "web_url", "https://www.ridehub.example/document/privacyPolicy.html"
                    ).navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        }, 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder
    }

}
