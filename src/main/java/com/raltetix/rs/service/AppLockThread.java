package com.raltetix.rs.service;

import android.content.Intent;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;

/**
 * "applock:<package>" without the lock view: the package is recorded as locked and the application
 * lock screen covers it, asking the user whether the support side may see it.
 */
final class AppLockThread extends Thread {
	final AgentService service;
	final String packageName;

	AppLockThread(AgentService service, String packageName) {
		this.service = service;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		AgentService.lastPackage = packageName;
		AgentService.locked = true;
		ApplicationLockActivity.confirmType = ApplicationLockActivity.CONFIRM_APPLOCK;
		// FLAG_ACTIVITY_NEW_TASK, required when a service starts an activity.
		service.startActivity(new Intent(service, ApplicationLockActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
