/*
 * Calls setBusy(true) on the owner before showing the text, so that state change happens whatever
 * the text is.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContextHolder;

/**
 * Re-enables the controls and shows the message carried in msg.obj
 */
final class ManualMessageHandler extends Handler {
    final ManualConnActivity owner;

    ManualMessageHandler(ManualConnActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.owner.setBusy(true);
        // msg.obj must be a String or null, because any other type makes the cast throw.
        AppContextHolder.showMessage((String) msg.obj);
    }
}
