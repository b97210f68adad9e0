package com.raltetix.rs.service;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContextHolder;

/**
 * Shows the text in msg.obj to the user and keeps it as AgentService.lastMessage.
 */
final class MessageHandler extends Handler {
	final AgentService service;

	MessageHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			AgentService.lastMessage = msg.obj.toString();
			AppContextHolder.showMessage(AgentService.lastMessage);
		}
	}
}
