package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the command named in msg.obj (a "type" value such as "browser" or "settings:3") on the
 * service's thread, as if the service had been started with it.
 */
final class StartupHandler extends Handler {
	final AgentService service;

	StartupHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			service.handleCommand(new Intent().putExtra("type", (String) msg.obj));
		}
	}
}
