// Stand-in for Umeng push (served version 6.0.1 lacks message.api): only the members this app calls.
package com.umeng.message;

import android.app.Notification;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message statistics. There is no statistics server here: the stand-in keeps, in memory, the
 * messages reported as shown, readable through {@link #getShownMessages()}.
 */
public final class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    private final List<UMessage> shown = new ArrayList<>();

    private UTrack() {
    }

    public static UTrack getInstance() {
        return INSTANCE;
    }

    public synchronized void trackMsgShow(UMessage message, Notification notification) {
        if (message != null) {
            shown.add(message);
        }
    }

    /** Stand-in accessor: messages reported through trackMsgShow, oldest first. */
    public synchronized List<UMessage> getShownMessages() {
        return Collections.unmodifiableList(new ArrayList<>(shown));
    }
}
