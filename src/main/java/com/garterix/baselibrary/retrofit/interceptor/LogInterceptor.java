/*
 * Sends OkHttp's log lines to DevUtil under the tag OkHttp; the shared INSTANCE logs at BODY
 * level, so headers and full request and response bodies are written line by line.
 */
package com.garterix.baselibrary.retrofit.interceptor;

import com.garterix.baselibrary.utils.DevUtil;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogInterceptor implements HttpLoggingInterceptor.Logger {

    /** 用于调试 */
    public static final HttpLoggingInterceptor INSTANCE = new HttpLoggingInterceptor(new LogInterceptor()).setLevel(HttpLoggingInterceptor.Level.BODY);

    @Override
    public void log(String s) {
        DevUtil.d("OkHttp", s);
    }
}
