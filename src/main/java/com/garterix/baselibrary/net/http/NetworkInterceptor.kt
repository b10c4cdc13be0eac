/*
 * Checks every HTTP response and shows a network-error toast for certain failure codes, without
 * altering the response.
 */
package com.garterix.baselibrary.net.http

import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R
import com.garterix.baselibrary.utils.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Only 502, 504 and 408 trigger the toast, and other failing codes show nothing.
        if (response.code == 504 || response.code == 502 || response.code == 408) {
            ToastUtils.show(BaseApplication.application.resources.getString(R.string.network_error))
        }
        return response

    }
}
