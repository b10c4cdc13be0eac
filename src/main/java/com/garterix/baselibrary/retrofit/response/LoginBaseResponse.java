package com.garterix.baselibrary.retrofit.response;

/**
 * Answer of the sign-in service: a code (200 for success), a message and the data.
 */
public class LoginBaseResponse<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }
}
