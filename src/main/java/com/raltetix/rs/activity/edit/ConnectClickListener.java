/*
 * Click listener that forwards each click to HelpModeController.onConnectClicked, which picks the
 * next request from the status text.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class ConnectClickListener implements View.OnClickListener {
    final HelpModeController owner;

    ConnectClickListener(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onConnectClicked();
    }
}
