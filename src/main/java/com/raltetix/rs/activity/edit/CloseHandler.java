/*
 * Handler that calls CloseActivity.endProcess with its owning activity for any message and ignores
 * the message's fields.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CloseHandler extends Handler {
    final CloseActivity owner;

    CloseHandler(CloseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        CloseActivity.endProcess(this.owner);
    }
}
