/*
 * Calls ChattingActivity.refreshMessages for its activity on every message it receives, whatever
 * the message holds.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingRefreshHandler extends Handler {
	final ChattingActivity activity;
	
	ChattingRefreshHandler(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		ChattingActivity.refreshMessages(activity);
	}
	
}
