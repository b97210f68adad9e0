/*
 * Handler that shows the wait text and then builds the input fields from ConnectionInfoHolder,
 * passing the message on so that a positive what replaces that text with the help description.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.util.log.Logger;

final class InputUiHandler extends Handler {
    final HelpModeController owner;

    InputUiHandler(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.debug(this.owner.tag, "inputUIHandler");
        this.owner.statusText.setText(R.string.help_mode_requestWait);
        this.owner.buildInputFields(msg);
    }
}
