/*
 * Thread that obtains the ServiceBinder instance with a null context and then disconnects the
 * service, off the calling thread.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;

import com.raltetix.rs.bind.ServiceBinder;

final class LibraryInitThread extends Thread {
    final IntroActivity owner;

    LibraryInitThread(IntroActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        ServiceBinder.getInstance((Context) null);
        ServiceBinder.disconnectService();
    }
}
