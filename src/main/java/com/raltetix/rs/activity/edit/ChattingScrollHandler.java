/*
 * Scrolls the chat to the bottom through ChattingActivity.scrollToBottom whenever any message
 * reaches this handler.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingScrollHandler extends Handler {
	final ChattingActivity activity;
	
	ChattingScrollHandler(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		ChattingActivity.scrollToBottom(activity);
		
	}
	
}
