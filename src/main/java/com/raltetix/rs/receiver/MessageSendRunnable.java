/*
 * Each run sends an empty message with what 0 to the receiver's handler field.
 */
package com.raltetix.rs.receiver;

final class MessageSendRunnable implements Runnable {
    final SystemEventReceiver receiver;

    MessageSendRunnable(SystemEventReceiver systemEventReceiver) {
        this.receiver = systemEventReceiver;
    }

    @Override
    public final void run() {
        this.receiver.handler.sendEmptyMessage(0);
    }
}
