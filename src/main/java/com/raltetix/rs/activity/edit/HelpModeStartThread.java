/*
 * Thread that calls the owning AutoConnActivity's stopConnection off the calling thread; start2
 * starts it.
 */
package com.raltetix.rs.activity.edit;

final class HelpModeStartThread extends Thread {
    final HelpModeController owner;

    HelpModeStartThread(HelpModeController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        this.owner.activity.stopConnection();
    }
}
