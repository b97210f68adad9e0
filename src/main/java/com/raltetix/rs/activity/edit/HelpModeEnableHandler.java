/*
 * Handler that switches the help controls through setControlsEnabled: what 0 enables the connect
 * button and input fields, and any other value disables them. Runnables send 1 before their work
 * and 0 after it.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.util.log.Logger;

final class HelpModeEnableHandler extends Handler {
    final HelpModeController owner;

    HelpModeEnableHandler(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.debug(this.owner.tag, "helpInterface");
        if (msg.what == 0) {
            this.owner.setControlsEnabled(true);
        } else {
            this.owner.setControlsEnabled(false);
        }
    }
}
