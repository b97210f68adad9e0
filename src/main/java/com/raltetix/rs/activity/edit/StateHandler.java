/*
 * Handler that logs and hands each message to showState, where the what value (409, 410 or any
 * other) selects the status text shown.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.util.log.Logger;

final class StateHandler extends Handler {
    final HelpModeController owner;

    StateHandler(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.debug(this.owner.tag, "helpStateHandler");
        this.owner.showState(msg);
    }
}
