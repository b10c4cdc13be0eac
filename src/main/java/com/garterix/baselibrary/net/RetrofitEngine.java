/*
 * Lazily created singleton that owns one Retrofit.Builder configured with a shared OkHttp client
 * (timeouts, SSL parameters, common headers, IPv4-first DNS, logging), scalar and Gson converters
 * and an RxJava2 call adapter. Every service lookup sets the builder's base URL to one of the
 * hosts in Api or LoginApi and builds a fresh Retrofit, so base URLs are read at call time. The
 * lookups are synchronized because they mutate the shared builder; without it one thread could
 * build with another's base URL.
 */
package com.garterix.baselibrary.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.garterix.baselibrary.retrofit.interceptor.HeadersInterceptor;
import com.garterix.baselibrary.retrofit.interceptor.LogInterceptor;
import com.garterix.baselibrary.utils.gson.GsonManager;
import com.xhchuxing.pinkieandroid.util.DeviceInfoUtils;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * RetrofitEngine
 */
public class RetrofitEngine implements ServiceManager {


    /**
     * 单例
     */
    private static volatile RetrofitEngine mRetrofitFactory;


    private Retrofit.Builder mBuilder;



    public synchronized ApiService loginAPI() {
        return mBuilder.baseUrl(LoginApi.BASE_URL) .build().create(ApiService.class);
    }
    public synchronized ApiService API() {
        return mBuilder.baseUrl(Api.BASE_URL) .build().create(ApiService.class);
    }
    /**
     * The argument only chooses the initial base URL, empty giving Api.BASE_URL and anything else
     * LoginApi.BASE_URL; its text is not used, and every lookup replaces the base URL anyway.
     */
    private RetrofitEngine(String baseUrl) {
        //HTTPS设置
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        // Headers are gathered once here, so the version and device values stay fixed for the life
        // of the client.
        LinkedHashMap<String, String> headersParam = getHttpHeader();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
                .readTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
                .writeTimeout(Api.HTTP_TIME, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .addInterceptor(new HeadersInterceptor(headersParam))
                .dns(new ApiDns());
        //添加全局日志拦截器
        builder.addInterceptor(LogInterceptor.INSTANCE);
        OkHttpClient okHttpClient = builder.build();
        // 构建retrofit
        this.mBuilder = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(baseUrl) ? Api.BASE_URL : LoginApi.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonManager.getDefault()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient);
    }

    public static LinkedHashMap<String, String> getHttpHeader() {
        //添加公共请求头
        LinkedHashMap<String, String> headersParam = new LinkedHashMap<>();
        headersParam.put("x-version", AppUtils.getAppVersionName());
        headersParam.put("x-os", "android");
        headersParam.put("deviceId", DeviceInfoUtils.INSTANCE.getAndroidId());
        return headersParam;
    }


    /**
     * Double-checked locking on a volatile field; the url only matters on the very first call,
     * later calls return the existing instance and ignore it.
     */
    public static RetrofitEngine getInstance(String url) {
        if (mRetrofitFactory == null) {
            synchronized (RetrofitEngine.class) {
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitEngine(url);
                }
            }
        }
        return mRetrofitFactory;
    }


    @Override
    public synchronized <T> T findApiService(Class<T> service) {
        return mBuilder.baseUrl(Api.BASE_URL) .build().create(service);
    }

    @Override
    public synchronized <T> T findLoginApiService(Class<T> service) {
        return mBuilder.baseUrl(LoginApi.BASE_URL) .build().create(service);
    }

    @Override
    public synchronized <T> T findGrapperApiService(Class<T> service) {
        // Points the shared builder at GRAPPER_URL for this one build.
        return mBuilder.baseUrl(Api.GRAPPER_URL) .build().create(service);
    }

}
