package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Opens the in-session menu, which shows the session time, as the "useraction" command does.
 */
final class TimerHandler extends Handler {
	final AgentService service;

	TimerHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.handleCommand(new Intent().putExtra("type", "useraction"));
	}
}
