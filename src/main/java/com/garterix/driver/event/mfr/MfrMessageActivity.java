package com.garterix.driver.event.mfr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garterix.driver.R;
import com.garterix.driver.event.CustomMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Opened when the user taps a notification that a phone maker's push channel showed for the app
 * (link agoo://com.garterix.driver/thirdpush); the message JSON comes in the extra "body". It opens
 * what a tap on the app's own notification opens, then closes.
 */
public class MfrMessageActivity extends Activity {

    private static final String TAG = "MfrMessageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);
        open(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        open(intent);
    }

    private void open(Intent intent) {
        // A missing or malformed body only closes the page.
        try {
            UMessage message = new UMessage(new JSONObject(intent.getStringExtra("body")));
            new CustomMessageService().getClickPendingIntent(this, message).send();
        } catch (Exception e) {
            Log.e(TAG, "vendor push click without a usable message", e);
        }
        finish();
    }
}
