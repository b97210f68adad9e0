package com.raltetix.rs.service;

import com.raltetix.rs.activity.edit.ChattingActivity;

/**
 * "chat_exit": the support side ended the chat, so the chat screen closes if it is open.
 */
final class ChatExitThread extends Thread {
	final AgentService service;

	ChatExitThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		ChattingActivity.closeChat();
	}
}
