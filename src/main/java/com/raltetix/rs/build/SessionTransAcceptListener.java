/*
 * Accept handler for the session-transfer prompt from ConfirmDialogs.showSessionTransConfirm: it
 * records the answer, sends (213, 7) followed by the closing (231, 207), and moves the user to the
 * home screen.
 */
package com.raltetix.rs.build;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.bind.ServiceBinder;

final class SessionTransAcceptListener implements View.OnClickListener {
    final Activity activity;

    SessionTransAcceptListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        ApplicationLockActivity.onUserAnswered();
        ServiceBinder.getInstance((Context) null).connector.sendEvent(213, 7);
        ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
        ConfirmDialogs.goToHome(this.activity);
    }
}
