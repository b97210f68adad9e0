package com.raltetix.rs.service;

import android.content.Intent;

import com.raltetix.rs.activity.edit.CloseActivity;

/**
 * "close": opens the end-of-session screen.
 */
final class CloseThread extends Thread {
	final AgentService service;

	CloseThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// FLAG_ACTIVITY_NEW_TASK, required when a service starts an activity.
		service.startActivity(new Intent(service, CloseActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
