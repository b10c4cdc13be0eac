// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push handler service. Every start Intent carries one message: the string
 * extra {@link #EXTRA_BODY} ("body") holds the message JSON (see UMessage). onMessage runs on the
 * main thread, once per start, then the start is finished. PushAgent.deliver sends these Intents.
 */
public abstract class UmengMessageService extends Service {

    public static final String EXTRA_BODY = "body";

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                onMessage(this, intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
