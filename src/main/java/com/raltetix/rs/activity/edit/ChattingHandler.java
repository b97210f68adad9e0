/*
 * Forwards every message, unchanged, to chattingActivity.sendHandler. The work runs on the looper
 * of the thread that created the handler, since the no-argument Handler constructor binds to it.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingHandler extends Handler {
	final ChattingActivity chattingActivity;

	ChattingHandler(ChattingActivity instance){
		this.chattingActivity = instance;
	}

	public final void handleMessage(Message paramMessage) {
		chattingActivity.sendHandler(paramMessage);
	}
}
