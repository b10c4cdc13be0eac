// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message.api;

/** Answer to PushAgent.addAlias / deleteAlias. */
public interface UPushAliasCallback {

    void onMessage(boolean success, String message);
}
