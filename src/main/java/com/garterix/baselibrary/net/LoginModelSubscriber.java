/*
 * Base RxJava subscriber for LoginModelResponse results: after BaseSubscriber.onNext runs, a code
 * of 200 hands the data to onSuccess and any other code goes to onCodeError with the server's
 * message.
 */
package com.garterix.baselibrary.net;

import com.garterix.baselibrary.retrofit.BaseSubscriber;
import com.garterix.baselibrary.retrofit.response.LoginModelResponse;

/**
 * LoginModelSubscriber
 */
public abstract class LoginModelSubscriber<T> extends BaseSubscriber<LoginModelResponse<T>> {
    //服务器返回的状态码
    private static final int SUCCESS_STATE_CODE = 200;

    @Override
    public void onNext(LoginModelResponse<T> result) {
        super.onNext(result);
        if (result.getCode() == SUCCESS_STATE_CODE) {
            onSuccess(result.getData());
        } else {
            onCodeError(result.getCode(), result.getMsg());
        }
    }

    public void onCodeError(int code, String msg, T data) {
    }

    public void onRefresh(T data) {
    }

    public abstract void onSuccess(T data);

    public abstract void onCodeError(int code, String msg);

}
