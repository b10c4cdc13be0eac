/*
 * Shows toasts with custom layouts. Every show method inflates a fresh layout and installs it on
 * one shared Toast held in mToast, which initToast creates once on the main thread and then
 * reuses. show and showImg go through initLayout and initLayoutImg, which differ in layout,
 * duration and background handling, and showDuration lets the caller choose the duration. On API
 * 25 the shared toast's internal handler is wrapped by FiexHandler so that an exception while it
 * dispatches a message is printed instead of being thrown.
 */
package com.garterix.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.garterix.baselibrary.BaseApplication;
import com.garterix.baselibrary.R;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Toast 工具类
 */

public class ToastUtils {

    /**
     * Lazily created by initToast and then reused by every call; the local variables named mToast
     * below hold this same object.
     */
    private static Toast mToast;

    public static void show(int resId) {
        // The resource id is resolved through the application's resources, so an unknown id throws
        // Resources.NotFoundException before anything is shown.
        show(BaseApplication.getInstance().getResources().getString(resId));
    }

    public static void show(String msg) {
        // Only this overload checks for null; the overloads below pass msg straight to initLayout,
        // where msg.isEmpty() throws NullPointerException on null.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        initLayout(msg, Gravity.CENTER, 0, 0, 0);
    }

    public static void show(String msg, int gravity, int xOffset, int yOffset) {
        initLayout(msg, gravity, xOffset, yOffset, 0);
    }

    public static void show(String msg, int res) {
        initLayout(msg, Gravity.CENTER, 0, 0, res);
    }

    /**
     * 弹出toast特殊ui，在特殊的一些位置单独处理传递了gravity,xoffset,yoffset
     * 服务器异常提示使用红底 ToastLayout的background
     **/
    public static void initLayout(String msg, int gravity, int xOff, int yOff, int res) {
        if (msg.isEmpty()) return;
        Toast mToast = initToast();
        View view = ((LayoutInflater) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_bg, null);
        LinearLayout toastLl = view.findViewById(R.id.ll);
        TextView content = view.findViewById(R.id.text);
        ImageView img = view.findViewById(R.id.img);
        // The image is shown only for a positive resource id; with 0 it keeps the visibility set
        // in the layout.
        if (res > 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(res);
        }
        mToast.setView(view);
        content.setText(msg);
        // 服务器异常提示使用红色背景
        if (TextUtils.equals(msg, "服务器异常，请稍后重试")) {
            toastLl.setBackgroundResource(R.drawable.bg_red_4);
        } else {
            toastLl.setBackgroundResource(R.drawable.bg_black80_4);
        }
        // The duration is set on every call because the Toast is shared and showImg or
        // showDuration may have changed it.
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOff, yOff);
        mToast.show();
    }

    /**
     * 弹出toast特殊ui文字+图片
     **/
    public static void showImg(String msg, int res) {
        initLayoutImg(msg, Gravity.CENTER, 0, 0, res);
    }

    public static void initLayoutImg(String msg, int gravity, int xOff, int yOff, int res) {
        // Unlike initLayout, this path has no empty-text check, shows for the long duration and
        // does not change the background.
        Toast mToast = initToast();
        View view = ((LayoutInflater) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_bg_img, null);
        TextView content = view.findViewById(R.id.text);
        ImageView img = view.findViewById(R.id.img);
        if (res > 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(res);
        }
        mToast.setView(view);
        content.setText(msg);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(gravity, xOff, yOff);
        mToast.show();
    }

    /**
     * 显示指定时长的Toast，数字按文本显示
     *
     * @param resId    显示的数字
     * @param duration Toast 时长
     */
    public static void showDuration(int resId, final int duration) {
        // The number is turned into text by concatenation, so 3 shows "3" and is not looked up as
        // a string resource.
        showDuration(resId + "", duration);
    }

    /**
     * 显示指定时长的Toast
     *
     * @param msg      消息
     * @param duration Toast 时长
     */
    @SuppressLint("WrongConstant")
    public static void showDuration(String msg, final int duration) {
        final Toast toast = initToast();
        // The duration is passed through unchecked, which is why the WrongConstant lint warning is
        // suppressed.
        toast.setDuration(duration);
        View view = ((LayoutInflater) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_bg, null);
        ((TextView) view.findViewById(R.id.text)).setText(msg);
        toast.setView(view);
        // 17 is the value of Gravity.CENTER, so this toast is centred with no offset.
        toast.setGravity(17, 0, 0);
        // mToast is the same object as toast, since initToast returns the static field.
        mToast.show();
    }

    @SuppressLint("WrongConstant")
    private static Toast initToast() {
        // The toast is created once and reused afterwards. Off the main thread, it is created on
        // the main thread, because creating a Toast needs a running Looper.
        if (mToast == null) {

            // A Toast needs a Looper when it is created, so off the main thread the creation is
            // handed to the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mToast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
            } else {
                FutureTask<Toast> task = new FutureTask<>(new Callable<Toast>() {
                    @Override
                    public Toast call() {
                        return Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                });
                // The task is posted to the main thread and task.get() blocks the calling thread
                // until it has run; a failure inside the task is rethrown as a RuntimeException.
                new Handler(Looper.getMainLooper()).post(task);
                try {
                    mToast = task.get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // 适配 7.1 toast
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hook(mToast);
            }
        }
        return mToast;
    }

    /**
     * Swaps the Toast's internal handler for a FiexHandler wrapping the original; if a field is
     * missing or blocked, the exception is printed and the Toast keeps its original handler.
     */
    private static void hook(Toast toast) {
        try {
            @SuppressLint("SoonBlockedPrivateApi") Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            @SuppressLint("SoonBlockedPrivateApi") Field handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new FiexHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dispatchMessage catches any Exception thrown while a message is handled, and handleMessage
     * passes each message on to the original handler.
     */
    private static class FiexHandler extends Handler {
        private Handler impl;

        FiexHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage ends in handleMessage below, so the original handler does
                // the work while any exception stops here.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            impl.handleMessage(msg);//需要委托给原Handler执行
        }
    }
}
