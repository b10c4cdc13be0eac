// Stand-in for the Tencent navigation SDK (NavX, not served): why a request failed.
package com.tencent.navix.api.model;

public class NavError {
    private final String message;

    public NavError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
