package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Locks the package named in msg.obj, as the "applock:<package>" command does.
 */
final class LockHandler extends Handler {
	final AgentService service;

	LockHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.handleCommand(new Intent().putExtra("type", "applock:" + msg.obj));
	}
}
