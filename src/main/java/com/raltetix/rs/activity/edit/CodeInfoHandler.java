/*
 * Handler that drives the help request polling loop: each message logs and calls tickRequestTimer,
 * which can post the next message three seconds later.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.util.log.Logger;

final class CodeInfoHandler extends Handler {
    final HelpModeController owner;

    CodeInfoHandler(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.debug(this.owner.tag, "codeInfoHandler");
        this.owner.tickRequestTimer();
    }
}
