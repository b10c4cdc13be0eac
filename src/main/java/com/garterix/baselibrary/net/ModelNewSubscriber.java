/*
 * Dispatches a ModelResponse to onSuccess or onCodeError(String, String) using both the numeric
 * code and the msgRespCode string. It matches ModelSubscriber except for code 500, where
 * msgRespCode "100" keeps the server's own message.
 */
package com.garterix.baselibrary.net;

import android.text.TextUtils;

import com.garterix.baselibrary.retrofit.BaseSubscriber;
import com.garterix.baselibrary.retrofit.response.ModelResponse;

/**
 * ModelNewSubscriber
 * @param <T>
 */
public abstract class ModelNewSubscriber<T> extends BaseSubscriber<ModelResponse<T>> {
    //服务器返回的状态码
    private static final int SUCCESS_STATE_CODE = 200;
    private static final int API_ERROR_STATE_CODE = 500;

    @Override
    public void onNext(ModelResponse<T> result) {
        super.onNext(result);
        // With code 200 only msgRespCode "success" counts as success; e.g. code 200 with "failed"
        // calls onCodeError("failed", server message), and an unknown string like "busy" gets the
        // generic retry text.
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
            if (result.code ==API_ERROR_STATE_CODE){
                if (TextUtils.equals("100",result.msgRespCode)){
                    onCodeError(result.msgRespCode,result.getMsg());
                }else {
                    // The numeric code is turned into the string code, e.g. 500 becomes "500",
                    // with a fixed server-error message.
                    onCodeError(""+result.code,"服务器异常，请稍后重试");
                }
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
