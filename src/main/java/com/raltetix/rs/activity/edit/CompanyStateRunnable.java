/*
 * Background task that disables the help controls. For a zero info code, it then asks stateHandler
 * to show the state with what 0 and re-enables the controls.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.util.log.Logger;

final class CompanyStateRunnable implements Runnable {
    final HelpModeController owner;

    CompanyStateRunnable(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        this.owner.activity.setConnecting(false);
        this.owner.enableHandler.sendEmptyMessage(1);

        int infoRet = 0;

        Logger.debug(this.owner.tag, "help_inforetcode : " + infoRet);
        if (infoRet == 0) {
            // What 0 falls to showState's last branch, which shows the access-info failure text.
            this.owner.stateHandler.sendEmptyMessage(0);
            this.owner.activity.setConnecting(true);
            this.owner.enableHandler.sendEmptyMessage(0);
        }
    }
}
