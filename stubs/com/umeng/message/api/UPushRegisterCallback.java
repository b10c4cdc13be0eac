// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message.api;

/** Answer to PushAgent.register. */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
