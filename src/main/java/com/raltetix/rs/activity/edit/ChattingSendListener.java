/*
 * Send button handler for chat. Non-empty input is sent and cleared, then appended to the shared
 * ChatConn.messages list as a type-2 entry, and the list view is refreshed.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.chat.ChatConn;
import com.raltetix.rs.chat.ChatMessage;

final class ChattingSendListener implements 
		View.OnClickListener {
	final ChattingActivity activity;
	
	ChattingSendListener(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String tempStr;
		// Empty input is ignored, but whitespace-only text still counts as non-empty and is sent.
		if (activity.chatInput.getText().toString().length() > 0) {
			tempStr = activity.chatInput.getText().toString();
			ChattingActivity.sendMessage(tempStr);
			
			activity.chatInput.setText("");
			
			ChatMessage tempMessage = new ChatMessage(2, tempStr);
			ChatConn.messages.add(tempMessage);
			
			activity.chatAdapter.notifyDataSetChanged();
			activity.chatList.setSelectionFromTop(activity.lastPosition, 0);
		}
	}
	
}
