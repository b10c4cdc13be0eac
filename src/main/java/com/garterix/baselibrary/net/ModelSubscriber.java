/*
 * Dispatches a ModelResponse to onSuccess or onCodeError(String, String): code 200 is further
 * split by msgRespCode, and any other code reports that code as a string with a fixed message.
 */
package com.garterix.baselibrary.net;

import android.text.TextUtils;

import com.garterix.baselibrary.retrofit.BaseSubscriber;
import com.garterix.baselibrary.retrofit.response.ModelResponse;

/**
 * ModelSubscriber
 * @param <T>
 */
public abstract class ModelSubscriber<T> extends BaseSubscriber<ModelResponse<T>> {
    //服务器返回的状态码
    private static final int SUCCESS_STATE_CODE = 200;
    private static final int API_ERROR_STATE_CODE = 500;

    @Override
    public void onNext(ModelResponse<T> result) {
        super.onNext(result);
        // Inside code 200, "500" and unrecognised msgRespCode values get fixed messages, while
        // "failed" and "token" pass through the server's message.
        if (result.code == SUCCESS_STATE_CODE){
            if (TextUtils.equals(result.msgRespCode, "success")) {
                onSuccess(result.data);
            }else if (TextUtils.equals(result.msgRespCode, "500")){
                onCodeError(result.msgRespCode,"服务器异常");
            }else if (TextUtils.equals(result.msgRespCode, "failed")) {
                onCodeError(result.msgRespCode, result.getMsg());
            } else if (TextUtils.equals(result.msgRespCode, "token")||result.code == 403) {
                onCodeError(result.msgRespCode, result.getMsg());
            } else {
                onCodeError(result.msgRespCode,"请求失败！！请稍后重试！");
            }
        }else {
            // Non-200 codes never reach onSuccess; 500 gets a server-error message and everything
            // else, e.g. 404, reports "404" with the generic retry text.
            if (result.code ==API_ERROR_STATE_CODE){
                onCodeError(""+result.code,"服务器异常，请稍后重试");
            }else {
                onCodeError(""+result.code,"请求失败！！请稍后重试！");
            }
        }
    }

    public void onCodeError(int code, String msg, T data) {
    }

    public void onRefresh(T data) {
    }

    public abstract void onSuccess(T data);

    public abstract void onCodeError(String code,String msg);

}
