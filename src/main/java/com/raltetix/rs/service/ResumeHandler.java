package com.raltetix.rs.service;

import android.os.Handler;
import android.os.Message;

/**
 * Opens the browser again with the last url.
 */
final class ResumeHandler extends Handler {
	final AgentService service;

	ResumeHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.postPendingAction();
	}
}
