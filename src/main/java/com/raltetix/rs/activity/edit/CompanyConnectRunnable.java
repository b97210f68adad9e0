/*
 * Background task run when connecting in help mode. It disables the controls and collects the text
 * of the controller's input fields. It then either starts request polling through codeHandler, or
 * it closes the remote service with status 20, shows an error message and re-enables the controls.
 */
package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.RemoteService;
import android.widget.EditText;

import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.util.log.Logger;

final class CompanyConnectRunnable implements Runnable {
    final HelpModeController owner;

    CompanyConnectRunnable(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        this.owner.activity.setConnecting(false);
        this.owner.enableHandler.sendEmptyMessage(1);
        EditText[] fields = this.owner.inputFields;

        // inputs stays null when no fields exist yet; otherwise it holds each field's text in
        // field order.
        String inputs[];
        if (fields == null) {
            inputs = null;
        } else {
            inputs = new String[fields.length];
            for (int i = 0; inputs.length > i; i++) {
                inputs[i] = fields[i].getText().toString();
            }
        }

        String securityKey = null;

        if ("100".equals(securityKey)) {
            Logger.debug(this.owner.tag, "GUID : " + ConnectionInfoHolder.getInstance().guid);

            this.owner.codeHandler.sendEmptyMessage(0);
        } else {
            RemoteService.closeWithStatus(20);
            this.owner.activity.showMessage(AgentConnectException.getErrorMessage(20002));
            this.owner.activity.setConnecting(true);
            this.owner.enableHandler.sendEmptyMessage(0);
        }
    }
}
