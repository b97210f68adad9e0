package com.raltetix.rs.service;

import android.content.Intent;

import com.raltetix.rs.activity.edit.UserActionActivity;

/**
 * "useraction": opens the in-session menu.
 */
final class UserActionThread extends Thread {
	final AgentService service;

	UserActionThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// FLAG_ACTIVITY_NEW_TASK, required when a service starts an activity.
		service.startActivity(new Intent(service, UserActionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
