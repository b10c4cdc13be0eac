/*
 * Builds and caches three Retrofit instances, one per base URL (main, login and Api.GRAPPER_URL),
 * each created on its first getter call and reused after that. Each instance gets its own
 * OkHttpClient with header, logging and network-error interceptors, custom DNS, retry on
 * connection failure and 10-second connect and read timeouts. Each instance also gets a Gson-based
 * JSON converter.
 */
package com.garterix.baselibrary.net.http

import com.google.gson.Gson
import com.garterix.baselibrary.net.Api
import com.garterix.baselibrary.net.ApiDns
import com.garterix.baselibrary.net.LoginApi
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.net.http.converter.JsonConverterFactory
import com.garterix.baselibrary.retrofit.interceptor.HeadersInterceptor
import com.garterix.baselibrary.retrofit.interceptor.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object RetrofitManager {

    private const val DEFAULT_TIME_OUT: Int = 10
    private var mRetrofit: Retrofit? = null
    private var mLoginRetrofit: Retrofit? = null
    private var mGrapperRetrofit: Retrofit? = null

    /**
     * Called once for each Retrofit instance built, so the three instances do not share a
     * connection pool or dispatcher.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient
            .Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HeadersInterceptor(RetrofitEngine.getHttpHeader()))
            .addInterceptor(LogInterceptor.INSTANCE)
            .addInterceptor(NetworkInterceptor())
            .retryOnConnectionFailure(true)
            .dns(ApiDns())
            .build()
    }

    /**
     * The shared builder has no base URL yet, and each getter below sets its own before calling
     * build.
     */
    private fun onBuild(): Retrofit.Builder {
        return Retrofit.Builder()
            // Factory 将下面的 Gson 传入作为转换工具
            .addConverterFactory(JsonConverterFactory(Gson()))
            .client(getOkHttpClient())
    }

    fun getRetrofit(): Retrofit {
        if (mRetrofit == null) {
            mRetrofit = onBuild()
                .baseUrl(Api.BASE_URL)
                .build()
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return mRetrofit!!
    }


    fun getLoginRetrofit(): Retrofit {
        if (mLoginRetrofit == null) {
            mLoginRetrofit = onBuild()
                .baseUrl(LoginApi.BASE_URL)
                .build()
        }
        return mLoginRetrofit!!
    }

    fun getGrapperRetrofit(): Retrofit {
        if (mGrapperRetrofit == null) {
            mGrapperRetrofit = onBuild()
                .baseUrl(Api.GRAPPER_URL)
                .build()
        }
        return mGrapperRetrofit!!
    }



}
