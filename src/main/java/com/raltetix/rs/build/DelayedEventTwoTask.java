/*
 * Scheduled by postDelayedStartTwo after a screen capture rejection; sends (235, 2) then the
 * closing event (231, 207).
 */
package com.raltetix.rs.build;

import android.content.Context;

import com.raltetix.rs.bind.ServiceBinder;

final class DelayedEventTwoTask implements Runnable {
    DelayedEventTwoTask() {
    }

    @Override
    public final void run() {
        ServiceBinder.getInstance((Context) null).connector.sendEvent(235, 2);
        ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
    }
}
