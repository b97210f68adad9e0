package com.raltetix.rs.service;

import android.content.Intent;

import com.raltetix.rs.activity.edit.ChattingActivity;

/**
 * "chat": opens the chat screen.
 */
final class ChatThread extends Thread {
	final AgentService service;

	ChatThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// FLAG_ACTIVITY_NEW_TASK, required when a service starts an activity.
		service.startActivity(new Intent(service, ChattingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
