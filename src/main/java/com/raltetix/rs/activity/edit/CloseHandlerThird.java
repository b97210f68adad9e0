/*
 * Ignores what each message holds and calls closeActivity.sendHandler3 on the looper of the thread
 * that built this handler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class CloseHandlerThird extends Handler {
	final CloseActivity closeActivity;

	CloseHandlerThird(CloseActivity instance){
		this.closeActivity = instance;
	}

	public final void handleMessage(Message paramMessage) {
		closeActivity.sendHandler3();
	}
}
