/*
 * Response wrapper whose data is a list of T; toString prints code, msgRespCode, msgRespDesc and
 * data under a BaseResponse label.
 */
package com.garterix.baselibrary.retrofit.response;

import java.util.List;

public class ArrayResponse<T> extends BaseResponse<List<T>> {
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
