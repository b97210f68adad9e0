package com.raltetix.rs.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;

/**
 * Asks the user whether the support side may restart the device; the answer goes back to it.
 */
final class BootHandler extends Handler {
	final AgentService service;

	BootHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		ApplicationLockActivity.confirmType = ApplicationLockActivity.CONFIRM_REBOOT;
		service.handleCommand(new Intent().putExtra("type", "userconfirm"));
	}
}
