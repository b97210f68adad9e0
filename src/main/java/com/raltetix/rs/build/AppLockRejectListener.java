/*
 * Handles the no button of the app-lock prompt; it differs from the accept path by sending (231,
 * 182) instead of (231, 181) and by moving the user to the home screen rather than finishing the
 * activity.
 */
package com.raltetix.rs.build;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.applock.AppLockManager;
import com.raltetix.rs.bind.ServiceBinder;

final class AppLockRejectListener implements View.OnClickListener {
    final Activity activity;

    AppLockRejectListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        ApplicationLockActivity.onUserAnswered();
        AppLockManager.lockAnswered = true;
        // Events are sent only when both the binder and its connector exist.
        if (!(ServiceBinder.getInstance((Context) null) == null || ServiceBinder.getInstance((Context) null).connector == null)) {
            ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 182);
            ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
        }
        ConfirmDialogs.goToHome(this.activity);
    }
}
