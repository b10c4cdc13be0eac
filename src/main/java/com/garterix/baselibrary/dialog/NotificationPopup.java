/*
 * Shows a banner at the top of the current top activity's window, sliding it down on show and back
 * up on dismiss. The constructor inflates the layout once, and every show reuses that same view,
 * so the text setters and the click listener work whether or not the banner is displayed.
 * showPopupWindow adds the view through the activity's WindowManager and sets mIsShowing. dismiss
 * animates the view out, then removeView removes it and clears the flag, so repeated show or
 * dismiss calls in the same state return early. An upward swipe on the banner calls dismiss, and a
 * tap on the title or description calls the listener.
 */
package com.garterix.baselibrary.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.ActivityStackManager;
import com.garterix.baselibrary.databinding.PopupNofitationBinding;

public class NotificationPopup{
    private final Context mContext;
    /**
     * The FrameLayout wrapper around the inflated layout. The same instance is added to and
     * removed from the window each time, so it must be removed before it can be added again, which
     * mIsShowing tracks.
     */
    private View mContentView;

    private PopupNofitationBinding mBinding;
    /**
     * Taken from the activity on top at show time and reused by removeView, so removal goes
     * through the same manager that added the view.
     */
    private WindowManager mWindowManager;
    /**
     * True from addView until removeView finishes, including the whole exit animation.
     */
    private boolean mIsShowing = false;

    /**
     * Touch points in the banner's own coordinates: mPosX/Y mark where the press began, and
     * mCurPosX/Y hold the latest point.
     */
    private float mPosX = 0f;
    private float mPosY = 0f;
    private float mCurPosX = 0f;
    private float mCurPosY = 0f;

    private OnClickLayoutListener listener;
    public NotificationPopup(Context context){
        this.mContext =context;
        initView();
    }
    private void initView() {
        // Inflating into a wrapper with attachToRoot true keeps the layout root's own parameters;
        // the binding is made on the wrapper's first child, which is that inflated root.
        FrameLayout frameLayout = new FrameLayout(mContext);
        LayoutInflater.from(mContext).inflate(R.layout.popup_nofitation, frameLayout, true);
        mContentView = frameLayout;
        mBinding = PopupNofitationBinding.bind(frameLayout.getChildAt(0));
        // The title and description both forward to the same listener; with no listener set, taps
        // do nothing.
        mBinding.tvTitle.setOnClickListener(v -> {
            if (listener != null){
                listener.onClick();
            }
        });
        mBinding.tvDesc.setOnClickListener(v -> {
            if (listener != null){
                listener.onClick();
            }
        });

        // Swiping upwards dismisses the popup
        mContentView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    break;

                // Only an upward swipe dismisses, and only when its vertical travel is at least
                // its horizontal travel. mCurPosX/Y are reset on ACTION_DOWN, so an UP with no
                // MOVE counts as no travel.
                case MotionEvent.ACTION_UP:
                    float relativelyY = mCurPosY - mPosY;
                    float relativelyX = mCurPosX - mPosX;
                    if ((Math.abs(relativelyY)) >= (Math.abs(relativelyX))) {
                        if (relativelyY < 0) {
                            dismiss();
                            break;
                        }
                    }
                    break;
            }
            // Returning true consumes every event, which the banner needs in order to keep
            // receiving MOVE and UP after DOWN.
            return true;
        });
    }

    public void showPopupWindow() {
        if (mIsShowing) return;

        // Whichever activity is on top right now hosts the banner; if there is none, or it is
        // finishing, the call returns without showing and mIsShowing stays false.
        Activity curActivity = ActivityStackManager.INSTANCE.currentTopActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        mWindowManager = curActivity.getWindowManager();
        // TYPE_APPLICATION_PANEL attaches the banner to the activity window through its token.
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets keys, and touches outside the banner,
        // reach the activity.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // The platform status bar height places the banner just below the status bar; if that
        // resource is missing, y is 0 and the banner starts at the top edge.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            params.y = mContext.getResources().getDimensionPixelSize(resourceId);
        } else {
            params.y = 0;
        }
        params.token = curActivity.getWindow().getDecorView().getWindowToken();
        mWindowManager.addView(mContentView, params);
        mIsShowing = true;
        // Posting defers the animation until the view is attached and laid out; read
        // synchronously, getHeight would be 0 and the slide would cover no distance.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                // Moving the banner off-screen first keeps it from being drawn in place before the
                // animation starts; a 200px banner slides from -200 to 0 over 300 ms.
                mContentView.setTranslationY(-mContentView.getHeight());
                ObjectAnimator.ofFloat(mContentView, "translationY",
                        -mContentView.getHeight(), 0f)
                        .setDuration(300)
                        .start();
            }
        });
    }

    public void dismiss() {
        // mIsShowing stays true during the exit animation, so a second dismiss within those 300 ms
        // starts another animation; the check in removeView makes the second end do nothing.
        if (!mIsShowing) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mContentView, "translationY",
                0f, -mContentView.getHeight());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView();
            }
        });
        animator.start();
    }

    private void removeView() {
        if (!mIsShowing) return;
        try {
            // The view is removed synchronously, and the flag is cleared afterwards, so a later
            // showPopupWindow can add the same view again.
            mWindowManager.removeViewImmediate(mContentView);
        } catch (Exception e) {
        }
        mIsShowing = false;
    }

    /**
     * Returns this for chaining; it changes the shared view, so it can be called while the banner
     * is showing.
     */
    public NotificationPopup setTitleText(CharSequence text){
        mBinding.tvTitle.setText(text);
        return this;
    }

    public NotificationPopup setDescText(CharSequence text){
        mBinding.tvDesc.setText(text);
        return this;
    }

    public void setBackgroundColor(int colors){

    }

    public void setBackPressEnable(boolean enable){

    }

    public void setListener(OnClickLayoutListener listener) {
        this.listener = listener;
    }

    public void setOutSideDismiss(boolean isDismiss){

    }

    public void setOutSideTouchable(boolean isTouch){

    }

    public void setOverlayStatusbar(boolean isOverlay){

    }

    public TextView getTitleTextView() {
        return mBinding.tvTitle;
    }

    public TextView getDescTextView() {
        return mBinding.tvDesc;
    }

    public OnClickLayoutListener getListener() {
        return listener;
    }

    public interface OnClickLayoutListener {
        void onClick();
    }
}
