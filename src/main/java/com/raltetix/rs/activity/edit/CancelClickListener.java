/*
 * Click listener that forwards every click to HelpModeController.cancelRequest, which runs the
 * cancellation on a new background thread.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final HelpModeController owner;

    CancelClickListener(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void onClick(View v) {
        this.owner.cancelRequest();
    }
}
