/*
 * Rejects a tap that comes within 500 ms of the previous call by showing a toast and returning
 * true, so the caller can ignore it.
 */
package com.garterix.baselibrary.utils;

import android.os.SystemClock;

/**
 * 描述：防连击的工具类
 */
public class NoDoubleClickUtil {

    static long[] mHits = new long[2];

    public static boolean noDoubleClick() {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // mHits is static, so all callers share one history: calls at 1000 ms and 1300 ms leave
        // mHits[0]=1000, which is greater than 1300-500=800, so the second call returns true.
        if (mHits[0] > (SystemClock.uptimeMillis() - 500)) {
            com.blankj.utilcode.util.ToastUtils.showShort("不能重复点击哦！！！");
            return true;
        }
        return false;
    }


}
