/*
 * Base RxJava subscriber that sorts a request's outcome for subclasses. onNext hands each item to
 * the abstract onHpSuccess. onError splits HpThrowable business failures, whose server message is
 * toasted, from all other errors, which are toasted as a network error or as the exception's
 * message. Every toast is posted to Container's main-looper handler and shown only while
 * showErrorMsg is true.
 */
package com.garterix.baselibrary.net.util

import android.text.TextUtils
import com.garterix.baselibrary.R
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.DevUtil
import com.garterix.baselibrary.utils.ToastUtils
import io.reactivex.subscribers.DisposableSubscriber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class ApiSubscriber<T> @JvmOverloads constructor(var
                                                          showErrorMsg: Boolean = true) : DisposableSubscriber<T>() {

    /**
     * Business failures carry the server response, so they go to onHpFailure; anything else is
     * treated as a transport or local error.
     */
    override fun onError(t: Throwable) {
        if (isBusinessError(t)) {
            val hpThrowable = t as HpThrowable
            onHpFailure(hpThrowable.apiResponse)
        } else {
            onHpError(t)
        }
    }

    protected fun onHpError(t: Throwable) {
        if (showErrorMsg) {
            // Posting to the main-looper handler lets the toast be shown even when the error
            // arrives on a background thread.
            Container.handler.post(Runnable {
                if (t is SocketTimeoutException) {
                    ToastUtils.show(R.string.network_error)
                } else if (t is ConnectException) {
                    ToastUtils.show(R.string.network_error)
                } else if (t is UnknownHostException) {
                    ToastUtils.show(R.string.network_error)
                } else if (t is Exception) {
                    ToastUtils.show(t.message)
                } else {
                    ToastUtils.show(R.string.network_error)
                }
            })
        }
    }

    override fun onNext(t: T) {
        // A throw from onHpSuccess is caught here, so it never reaches onError; it is only
        // printed, and is toasted only when DevUtil.isDebug() returns true.
        try {
            onHpSuccess(t)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (DevUtil.isDebug()) {
                ToastUtils.show("接口出现问题，error msg：" + e.message)
            }
        }
    }

    fun onHpFailure(apiResponse: BaseResponse<*>) {
        val msg = apiResponse.msg
        // A null or empty msg shows nothing.
        if (showErrorMsg && !TextUtils.isEmpty(msg)) {
            Container.handler.post(Runnable { ToastUtils.show(msg) })
        }
    }

    override fun onComplete() {

    }

    abstract fun onHpSuccess(response: T)


    companion object {

        fun isBusinessError(throwable: Throwable): Boolean {
            return throwable is HpThrowable
        }
    }


}
