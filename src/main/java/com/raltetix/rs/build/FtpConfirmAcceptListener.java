/*
 * Accept handler for the FTP transfer prompt: it reads the optional allconfirmchk box, records
 * that the user answered, stores the box state as a blanket allow flag for downloads or uploads
 * depending on mode, reports acceptance and returns to the home screen.
 */
package com.raltetix.rs.build;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.bind.ServiceBinder;

final class FtpConfirmAcceptListener implements View.OnClickListener {
    final Activity activity;
    /**
     * Mode as passed to showFtpConfirm; 1 and 3 count as downloads, every other value as an
     * upload.
     */
    final int mode;

    FtpConfirmAcceptListener(Activity activity2, int i) {
        this.activity = activity2;
        this.mode = i;
    }

    @Override
    public final void onClick(View v) {
        boolean isChecked;
        // When the layout has no such box, isChecked is false and the chosen allow flag is
        // cleared.
        CheckBox checkBox = (CheckBox) this.activity.findViewById(R.id.allconfirmchk);
        if (checkBox != null) {
            isChecked = checkBox.isChecked();
        } else {
            isChecked = false;
        }
        ApplicationLockActivity.onUserAnswered();
        boolean isFileOperation = false;
        if (this.mode == 3) {
            isFileOperation = true;
        } else if (this.mode == 1) {
            isFileOperation = true;
        }
        if (isFileOperation) {
            AppConfig.allowAllDownloads = isChecked;
            // Download accept sends (209, 52), upload accept sends (209, 54), each before the
            // closing event.
            ServiceBinder.getInstance((Context) null).connector.sendEvent(209, 52);
        } else {
            AppConfig.allowAllUploads = isChecked;
            ServiceBinder.getInstance((Context) null).connector.sendEvent(209, 54);
        }
        ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
        ConfirmDialogs.goToHome(this.activity);
    }
}
