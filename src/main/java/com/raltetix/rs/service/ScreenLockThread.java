package com.raltetix.rs.service;

import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.build.ConfirmDialogs;

/**
 * "screenlock": hides the screen from the support side and shows the dialog with which the user
 * shows it again.
 */
final class ScreenLockThread extends Thread {
	final AgentService service;

	ScreenLockThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		ScreenLockFunction.setLocked(true);
		ConfirmDialogs.startScreenUnlockDialog(service);
	}
}
