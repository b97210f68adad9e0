/*
 * Carries a boolean into a new thread and passes it to the static SystemEventReceiver.updateState
 * when the thread runs.
 */
package com.raltetix.rs.receiver;

final class BooleanActionThread extends Thread {
    final boolean enabled;
    final SystemEventReceiver receiver;

    BooleanActionThread(SystemEventReceiver systemEventReceiver, boolean z) {
        this.receiver = systemEventReceiver;
        this.enabled = z;
    }

    @Override
    public final void run() {
        SystemEventReceiver.updateState(this.enabled);
    }
}
