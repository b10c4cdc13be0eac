// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/** Default notification handling. */
public class UmengMessageHandler {

    /** Broadcast action of the dismiss PendingIntent (no statistics receiver listens here). */
    public static final String ACTION_NOTIFICATION_DISMISSED = "com.umeng.message.stub.NOTIFICATION_DISMISSED";

    public UmengMessageHandler() {
    }

    /**
     * A broadcast PendingIntent for the notification's deleteIntent, addressed to this app's own
     * package and carrying the message id (extra "msg_id").
     */
    public PendingIntent getDismissPendingIntent(Context context, UMessage message) {
        if (context == null) {
            throw new IllegalArgumentException("getDismissPendingIntent needs a Context");
        }
        String msgId = message != null ? message.msg_id : null;
        Intent intent = new Intent(ACTION_NOTIFICATION_DISMISSED)
                .setPackage(context.getPackageName())
                .putExtra("msg_id", msgId);
        int requestCode = msgId != null ? msgId.hashCode() : 0;
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
