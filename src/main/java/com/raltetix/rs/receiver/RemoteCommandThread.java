/*
 * Passes an integer code and a message string to the EventSender singleton's send method on its
 * own thread, so the caller does not wait for the send once the thread is started.
 */
package com.raltetix.rs.receiver;

import com.raltetix.rs.core.EventSender;

final class RemoteCommandThread extends Thread {
    final int code;
    final String message;
    final SystemEventReceiver receiver;

    RemoteCommandThread(SystemEventReceiver systemEventReceiver, int i, String str) {
        this.receiver = systemEventReceiver;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        EventSender.getInstance().send(this.code, this.message);
    }
}
