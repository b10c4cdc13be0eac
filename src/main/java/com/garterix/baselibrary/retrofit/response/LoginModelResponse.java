/*
 * LoginBaseResponse for any data type that adds only a toString printing code, message and data.
 */
package com.garterix.baselibrary.retrofit.response;

public class LoginModelResponse<T> extends LoginBaseResponse<T> {
    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
