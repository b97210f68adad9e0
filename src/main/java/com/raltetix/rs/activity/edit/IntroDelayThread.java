/*
 * Waits one second and then starts AutoConnActivity. If the sleep is interrupted the activity is
 * not started, but the owner is finished in both cases.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;

/**
 * Introduces time-delay before switching to AutoConnActivity
 */
final class IntroDelayThread extends Thread {
    final IntroActivity owner;

    private IntroDelayThread(IntroActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        try {
            sleep(1000L);
            this.owner.startActivity(new Intent(this.owner, AutoConnActivity.class));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.owner.finish();
    }
}
