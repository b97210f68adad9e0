/*
 * Ignores what each message holds and calls closeActivity.sendHandler4 on the looper of the thread
 * that built this handler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CloseHandlerFourth extends Handler {
	final CloseActivity closeActivity;

	CloseHandlerFourth(CloseActivity instance){
		this.closeActivity = instance;
	}

	public final void handleMessage(Message paramMessage) {
		closeActivity.sendHandler4();
	}
}
