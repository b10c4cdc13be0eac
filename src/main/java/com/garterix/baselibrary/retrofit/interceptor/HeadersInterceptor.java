/*
 * Adds authentication and client-identity headers to every outgoing OkHttp request and records the
 * final URL in a per-thread slot before passing the request on down the chain.
 */
package com.garterix.baselibrary.retrofit.interceptor;

import com.blankj.utilcode.util.AppUtils;
import com.garterix.baselibrary.utils.LoginUtils;
import com.xhchuxing.pinkieandroid.util.DeviceInfoUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {
    public volatile LinkedHashMap<String, String> headersMap;
    /**
     * ThreadLocal keeps one value per thread, so each thread sees only the URL of the last request
     * it sent through intercept.
     */
    public static ThreadLocal<String> urlLocal = new ThreadLocal<>();//当前线程最近一次请求的url
    public static String imei;//设备码

    public HeadersInterceptor(LinkedHashMap<String, String> headersMap) {
        this.headersMap = headersMap;
    }

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Request rebuiderquest = reBuildRequest(chain.request());
        String url = rebuiderquest.url().toString();
        urlLocal.set(url);
        return chain.proceed(rebuiderquest);
    }

    /**
     * rebuild request
     */
    private Request reBuildRequest(Request src) {
        Request.Builder builder = src.newBuilder();

        // add headers (a request that carries its own token keeps it)
        if (src.header("Authorization") == null) {
            // Added only when the request has no Authorization header, so a caller-supplied token
            // wins; otherwise the LoginUtils token is prefixed with Bearer.
            builder.addHeader("Authorization", "Bearer " + LoginUtils.getAuthorization());
        }
        // addHeader appends, so a request that already carries x-version, x-os, sourceFrom or
        // deviceId ends up with two values for that name.
        builder.addHeader("x-version", AppUtils.getAppVersionName());
        builder.addHeader("x-os", "android");
        builder.addHeader("sourceFrom", "drv");


        //未指定appType时默认为drv
        if (src.header("appType") == null) {
            builder.header("appType", "drv");
        }
        builder.addHeader("deviceId", DeviceInfoUtils.INSTANCE.getAndroidId());

        return builder.build();
    }
}
