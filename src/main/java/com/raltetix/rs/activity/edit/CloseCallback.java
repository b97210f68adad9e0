/*
 * Result code 0 clears AppConfig.running and finishes the activity, and any other code calls
 * onCloseFailed; onComplete finishes the close only while the activity's closePending flag is set.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.callback.ResultCallback;

/**
 * Receives the close result for CloseActivity.
 */
final class CloseCallback extends ResultCallback {
    final CloseActivity owner;

    CloseCallback(CloseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 0) {
            AppConfig.running = false;
            this.owner.finish();
        }else {
            this.owner.onCloseFailed();
        }
    }

    @Override
    public final void onComplete() {
        if (this.owner.closePending) {
            this.owner.completeClose();
        }
    }

}
