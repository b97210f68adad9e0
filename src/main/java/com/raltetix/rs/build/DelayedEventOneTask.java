/*
 * Scheduled by postDelayedStartOne after a screen capture accept; sends (235, 1) then the closing
 * event (231, 207).
 */
package com.raltetix.rs.build;

import android.content.Context;

import com.raltetix.rs.bind.ServiceBinder;

final class DelayedEventOneTask implements Runnable {
    DelayedEventOneTask() {
    }

    @Override
    public final void run() {
        ServiceBinder.getInstance((Context) null).connector.sendEvent(235, 1);
        ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
    }
}
