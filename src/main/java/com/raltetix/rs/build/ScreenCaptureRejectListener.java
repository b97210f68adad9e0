/*
 * No handler for the screen capture prompt: it records the answer, logs it, schedules
 * DelayedEventTwoTask for 1200 ms later and finishes the activity, so the events are sent after it
 * is asked to finish.
 */
package com.raltetix.rs.build;

import android.app.Activity;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.util.log.Logger;

final class ScreenCaptureRejectListener implements View.OnClickListener {
    final Activity activity;

    ScreenCaptureRejectListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        ApplicationLockActivity.onUserAnswered();
        Logger.info("GlobalFunction", "ScreenCaptureReject");
        ConfirmDialogs.postDelayedStartTwo();
        this.activity.finish();
    }
}
