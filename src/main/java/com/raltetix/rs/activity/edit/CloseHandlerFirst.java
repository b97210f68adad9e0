/*
 * Ignores what each message holds and calls closeActivity.sendHandler1 on the looper of the thread
 * that built this handler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CloseHandlerFirst extends Handler {
	final CloseActivity closeActivity;

	CloseHandlerFirst(CloseActivity instance){
		this.closeActivity = instance;
	}

	public final void handleMessage(Message paramMessage) {
		closeActivity.sendHandler1();
	}
}
