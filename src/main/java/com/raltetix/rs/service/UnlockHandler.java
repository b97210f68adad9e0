package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Removes the lock cover, as the "appunlock" command does.
 */
final class UnlockHandler extends Handler {
	final AgentService service;

	UnlockHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.handleCommand(new Intent().putExtra("type", "appunlock"));
	}
}
