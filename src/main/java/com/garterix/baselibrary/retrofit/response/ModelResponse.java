/*
 * BaseResponse for a single data value of type T that adds only a toString printing code,
 * msgRespCode, msgRespDesc and data.
 */
package com.garterix.baselibrary.retrofit.response;

public class  ModelResponse <T> extends BaseResponse<T>{

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msgRespCode=" + msgRespCode +
                ", msgRespDesc='" + msgRespDesc +
                ", data=" + data +
                '}';
    }
}
