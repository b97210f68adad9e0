/*
 * Scheduled by postDelayedStartThree after a screen record accept; sends (232, 3) then the closing
 * event (231, 207).
 */
package com.raltetix.rs.build;

import android.content.Context;

import com.raltetix.rs.bind.ServiceBinder;

final class DelayedEventThreeTask implements Runnable {
    DelayedEventThreeTask() {
    }

    @Override
    public final void run() {
        ServiceBinder.getInstance((Context) null).connector.sendEvent(232, 3);
        ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
    }
}
