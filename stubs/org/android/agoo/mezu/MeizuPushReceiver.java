// Stand-in for Umeng's Meizu channel receiver (org.android.agoo.mezu, not served here): only what the app uses.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Base class of the app's Meizu-channel receiver. There is no Meizu push service here, so nothing
 * sends it anything; a broadcast that does arrive is only logged. Messages reach the app through
 * com.umeng.message.PushAgent#deliver instead.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "no Meizu push service in this build; ignored " + intent);
    }
}
