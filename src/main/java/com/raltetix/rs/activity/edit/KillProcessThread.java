/*
 * Thread that waits half a second, logs, and then kills the app's own process; an interrupted
 * sleep only shortens the delay before the kill.
 */
package com.raltetix.rs.activity.edit;

import android.os.Process;

import com.raltetix.util.log.Logger;

final class KillProcessThread extends Thread {
    final CloseActivity owner;

    KillProcessThread(CloseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            // the process is killed either way
        }
        Logger.error(this.owner.tag, "kill self");
        Process.killProcess(Process.myPid());
    }
}
