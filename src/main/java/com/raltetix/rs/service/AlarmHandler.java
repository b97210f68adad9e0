/*
 * The message's what and obj are ignored; the text shown is whatever MessageHandler last stored in
 * that shared static field.
 */
package com.raltetix.rs.service;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContextHolder;

/**
 * Shows AgentService.lastMessage to the user again.
 */
final class AlarmHandler extends Handler {
	final AgentService service;

	AlarmHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Before any text has been stored, or when it is empty, the message does nothing.
		if (AgentService.lastMessage != null && !AgentService.lastMessage.equals("")) {
			AppContextHolder.showMessage(AgentService.lastMessage);
		}
	}
}
