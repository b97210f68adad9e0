/*
 * The message's contents are never read; each one logs under the AgentService tag first, then asks
 * the service to stop itself.
 */
package com.raltetix.rs.service;

import android.os.Handler;
import android.os.Message;

import com.raltetix.util.log.Logger;

/**
 * Any message stops the service.
 */
final class ShutdownHandler extends Handler {
	final AgentService service;

	ShutdownHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		Logger.info("AgentService", "stopSelf");
		service.stopSelf();
	}
}
