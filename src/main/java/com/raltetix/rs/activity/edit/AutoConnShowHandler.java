/*
 * Handler that shows the owning AutoConnActivity's progress bar for any message and ignores the
 * message's contents.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the progress bar
 */
final class AutoConnShowHandler extends Handler {
    final AutoConnActivity owner;

    AutoConnShowHandler(AutoConnActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The value 0 equals View.VISIBLE.
        this.owner.progressBar.setVisibility(0);
    }
}
