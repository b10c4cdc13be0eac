/*
 * Shows one bottom confirmation panel from a shared layout; the flag string chooses its title,
 * body text and visible buttons. The variants are a login agreement prompt with tappable document
 * titles, several two-button confirmations, a certificate notice with a single acknowledge button,
 * and a default single-button notice. Every variant shares the same listener wiring: cancel
 * reports OnPrivacyListener.onDisagree, sure and know report onAgree, and each accepted tap
 * dismisses the dialog. Only the login variant builds styled text, through getRenderText, whose
 * clickable spans open a web page screen by route.
 */
package com.garterix.driver.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.base.OnPrivacyListener;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.baselibrary.utils.Utils;
import com.garterix.baselibrary.utils.view.LinkTouchMovementMethod;
import com.garterix.baselibrary.utils.view.MySpannableTextView;
import com.garterix.driver.R;

public class BottomDialog extends BaseDialog {

    private OnPrivacyListener onPrivacyListener;
    /**
     * Chooses the variant in onActivityCreated. It is held only in this field and not in the
     * arguments, so an instance made with the no-argument constructor has null here and shows the
     * final else variant.
     */
    private String flag;

    /**
     * Receives taps on the two linked titles inside the login text built by getRenderText.
     */
    public interface OnLoginAgreementListener {
        void onUserAgreementClick();

        void onPrivacyAgreementClick();
    }

    public BottomDialog() {

    }

    public BottomDialog(String flag) {
        this.flag = flag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bot;
    }

    @Override
    protected int getDialogStyle() {
        return com.garterix.baselibrary.R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The bottom padding goes on the decor view and lifts the content above the screen edge.
        // At density 3, for example, 50dp is 150px of padding, and the width is the screen width
        // minus 90px.
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50));
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvTitle = mRootView.findViewById(R.id.dialogTitle);
        MySpannableTextView tvInfo = mRootView.findViewById(R.id.dialogInfo);
        LinearLayout layoutBtnTwo = mRootView.findViewById(R.id.btnTwoLayout);
        LinearLayout certifyLayout = mRootView.findViewById(R.id.certifyLayout);
        TextView tvCancel = mRootView.findViewById(R.id.cancel);
        TextView tvSure = mRootView.findViewById(R.id.sure);
        TextView tvKnow = mRootView.findViewById(R.id.know);
        // TextUtils.equals accepts a null flag and returns false for each comparison here, so null
        // reaches the else branch instead of throwing.
        if (TextUtils.equals(flag, "login")) {
            tvTitle.setText(getString(com.garterix.baselibrary.R.string.agreement));
            tvInfo.setVisibility(View.VISIBLE);
            layoutBtnTwo.setVisibility(View.VISIBLE);
            certifyLayout.setVisibility(View.GONE);
            tvKnow.setVisibility(View.GONE);
            // The same LinkTouchMovementMethod goes both to the custom view and in as the standard
            // movement method, so taps on ClickableSpans reach their onClick. The transparent
            // highlight colour stops a pressed link from being painted with a highlight
            // background.
            LinkTouchMovementMethod method = new LinkTouchMovementMethod();
            tvInfo.setLinkTouchMovementMethod(method);
            tvInfo.setMovementMethod(method);
            tvInfo.setHighlightColor(getResources().getColor(com.garterix.baselibrary.R.color.transparent));
            tvInfo.setText(getRenderText(new OnLoginAgreementListener() {
                @Override
                public void onUserAgreementClick() {
                    // Both callbacks open the same web page activity by route path and pass the
                    // page title and address as string extras. The user agreement title is a
                    // literal, while the privacy title comes from resources.
                    ARouter.getInstance().build("/App/CommonWebViewActivity")
                            .withString("title", "用户协议")
                            .withString("web_url", "https://www.rideapp.example/document/userAgreement.html")
                            .navigation();
                }

                @Override
                public void onPrivacyAgreementClick() {
                    ARouter.getInstance().build("/App/CommonWebViewActivity")
                            .withString("title", getString(com.garterix.baselibrary.R.string.privacy_Policy))
                            .withString("web_url", "https://www.rideapp.example/document/privacyPolicy.html")
                            .navigation();
                }
            }));
        } else if (TextUtils.equals(flag, "certifyCardDialog")) {
            // Only this variant shows certifyLayout, and its know button also records that the
            // notice was seen.
            tvTitle.setText(getString(com.garterix.baselibrary.R.string.dialog_certify));
            tvInfo.setVisibility(View.GONE);
            layoutBtnTwo.setVisibility(View.GONE);
            certifyLayout.setVisibility(View.VISIBLE);
            tvKnow.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(flag, "certifySubmitDialog")) {
            tvTitle.setText(getString(com.garterix.baselibrary.R.string.submit_title));
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(com.garterix.baselibrary.R.string.submit_info));
            layoutBtnTwo.setVisibility(View.VISIBLE);
            tvCancel.setText(getString(com.garterix.baselibrary.R.string.submit_cancel));
            tvSure.setText(getString(com.garterix.baselibrary.R.string.submit_sure));
            certifyLayout.setVisibility(View.GONE);
            tvKnow.setVisibility(View.GONE);
        } else if (TextUtils.equals(flag, "exitPhotoDialog")) {
            tvTitle.setText(getString(R.string.certify_photo8));
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(R.string.certify_photo9));
            layoutBtnTwo.setVisibility(View.VISIBLE);
            tvCancel.setText(getString(R.string.certify_photo10));
            tvSure.setText(getString(R.string.certify_photo11));
            certifyLayout.setVisibility(View.GONE);
            tvKnow.setVisibility(View.GONE);
        } else if (TextUtils.equals(flag, "changePhoneDialog")) {
            tvTitle.setText(getString(com.garterix.baselibrary.R.string.submit_tip));
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(R.string.phone_dialog1));
            layoutBtnTwo.setVisibility(View.VISIBLE);
            tvCancel.setText(getString(R.string.phone_dialog2));
            tvSure.setText(getString(R.string.phone_dialog3));
            certifyLayout.setVisibility(View.GONE);
            tvKnow.setVisibility(View.GONE);
        } else if (TextUtils.equals(flag, "recordDialog")) {
            tvTitle.setText(getString(R.string.dialog_record1));
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(R.string.dialog_record2));
            layoutBtnTwo.setVisibility(View.VISIBLE);
            tvCancel.setText(getString(R.string.dialog_record3));
            tvSure.setText(getString(R.string.phone_dialog3));
            certifyLayout.setVisibility(View.GONE);
            tvKnow.setVisibility(View.GONE);
        } else {
            // Fallback for a null or unrecognised flag: the submit_success text above a single
            // know button.
            tvTitle.setText(getString(com.garterix.baselibrary.R.string.submit_tip));
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(getString(com.garterix.baselibrary.R.string.submit_success));
            layoutBtnTwo.setVisibility(View.GONE);
            certifyLayout.setVisibility(View.GONE);
            tvKnow.setVisibility(View.VISIBLE);
        }

        // All three buttons get listeners in every variant, including those that hide them; a
        // hidden button simply cannot be tapped.
        tvCancel.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }

            if (onPrivacyListener != null) {
                onPrivacyListener.onDisagree();
            }
            dismiss();
        });
        tvSure.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            if (onPrivacyListener != null) {
                onPrivacyListener.onAgree();
            }
            dismiss();
        });
        // know acts like sure toward the listener. For certifyCardDialog it also stores true under
        // "is_know" in shared preferences before dismissing.
        tvKnow.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            if (onPrivacyListener != null) {
                onPrivacyListener.onAgree();
            }
            if (TextUtils.equals(flag, "certifyCardDialog")) {
                SharedPreferencesUtils.getInstance().put("is_know", true);
            }
            dismiss();
        });
    }

    /**
     * Builds protocol1, then a fixed twelve-character literal, then protocol2, and marks each
     * six-character half of the literal as its own green, clickable region. Offsets start at
     * text1.length(): with a ten-character protocol1, the first title spans 10 to 16 and the
     * second 16 to 22. Changing the literal therefore means changing the 6 and 12 offsets as well.
     */
    private CharSequence getRenderText(OnLoginAgreementListener listener) {
        String text1 = Utils.getString(R.string.protocol1);
        String text2 = Utils.getString(R.string.protocol2);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text1 + "《用户协议》《隐私政策》" + text2);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.garterix.baselibrary.R.color.green)), text1.length(), text1.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The guard works per tap; a dropped tap opens no page.
                if (NoDoubleClickUtil.noDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }

            // Overriding without calling super skips ClickableSpan's default link colour and
            // underline. The colour then comes only from the ForegroundColorSpan on the same
            // range.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, text1.length(), text1.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.garterix.baselibrary.R.color.green)), text1.length() + 6, text1.length() + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (NoDoubleClickUtil.noDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onPrivacyAgreementClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, text1.length() + 6, text1.length() + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * A tap that arrives while no listener is set only dismisses the dialog.
     */
    public void setOnPrivacyListener(OnPrivacyListener onPrivacyListener) {
        this.onPrivacyListener = onPrivacyListener;
    }
}
