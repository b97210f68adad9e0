/*
 * Background task that disables the help controls, asks ConnectionInfoHolder to cancel the request
 * for the stored guid, closes the remote service with status 23 and finishes the activity.
 */
package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.RemoteService;

import com.raltetix.rs.bootstrap.ConnectionInfoHolder;

final class CancelRequestRunnable implements Runnable {
    final HelpModeController owner;

    CancelRequestRunnable(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        this.owner.activity.setConnecting(false);
        this.owner.enableHandler.sendEmptyMessage(1);
        // A result other than 100 triggers one more cancel attempt, and a null guid skips both
        // attempts.
        if ((ConnectionInfoHolder.getInstance().guid != null) && (ConnectionInfoHolder.getInstance().cancelRequest(ConnectionInfoHolder.getInstance().guid) != 100)) {
            ConnectionInfoHolder.getInstance().cancelRequest(ConnectionInfoHolder.getInstance().guid);
        }
        this.owner.activity.setConnecting(true);
        RemoteService.closeWithStatus(23);
        this.owner.activity.finish();
    }
}
