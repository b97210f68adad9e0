/*
 * Handler that logs and then shows two toasts in turn for each message it receives: first the
 * common support text, then the screen lock protection text, both read from resources.
 */
package com.raltetix.rs.receiver;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.core.ToastHelper;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

final class LocaleHandler extends Handler {
    final SystemEventReceiver receiver;

    LocaleHandler(SystemEventReceiver systemEventReceiver) {
        this.receiver = systemEventReceiver;
    }

    @Override
    public final void handleMessage(Message message) {
        Logger.info("SystemEventReceiver", "localeHandler");
        ToastHelper.show(AppContextHolder.getString(R.string.common_support));
        ToastHelper.show(AppContextHolder.getString(R.string.screenlock_protection));
    }
}
