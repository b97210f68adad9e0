/*
 * Reject handler for the FTP transfer prompt; it holds the mode and delegates all work, including
 * the rejectAll flag and the return home, to ConfirmDialogs.handleFtpConfirmResult.
 */
package com.raltetix.rs.build;

import android.app.Activity;
import android.view.View;

final class FtpConfirmRejectListener implements View.OnClickListener {
    final Activity activity;
    final int mode;

    FtpConfirmRejectListener(Activity activity2, int i) {
        this.activity = activity2;
        this.mode = i;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialogs.handleFtpConfirmResult(this.activity, this.mode);
    }
}
