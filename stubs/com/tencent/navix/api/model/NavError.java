// Stand-in for the Tencent navigation SDK (NavX, not served): why a request failed.
package com.tencent.navix.api.model;

public class NavError {
    private final int code;
    private final String message;

    public NavError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
