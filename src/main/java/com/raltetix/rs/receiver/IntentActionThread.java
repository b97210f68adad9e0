/*
 * Hands a context and an intent to the static SystemEventReceiver.handleIntent on a separate
 * thread, so that work runs off the caller's thread once start is called.
 */
package com.raltetix.rs.receiver;

import android.content.Context;
import android.content.Intent;

final class IntentActionThread extends Thread {
    final Context context;
    final Intent intent;
    final SystemEventReceiver receiver;

    IntentActionThread(SystemEventReceiver systemEventReceiver, Context context, Intent intent) {
        this.receiver = systemEventReceiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        SystemEventReceiver.handleIntent(this.context, this.intent);
    }
}
