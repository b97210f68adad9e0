package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Hides the screen from the support side, as the "screenlock" command does.
 */
final class ScreenHandler extends Handler {
	final AgentService service;

	ScreenHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.handleCommand(new Intent().putExtra("type", "screenlock"));
	}
}
