package com.raltetix.rs.service;

import com.raltetix.rs.activity.view.ApplicationLockView;

/**
 * Removes the lock view for the service: a cancel goes home and reports 231/182; the right code
 * only reports the unlock.
 */
final class ApplicationLockCallback implements ApplicationLockView.LockListener {
	final AgentService service;

	ApplicationLockCallback(AgentService service) {
		this.service = service;
	}

	@Override
	public final void onUnlock(ApplicationLockView view) {
		service.cancelAppLock(view, false);
	}

	@Override
	public final void onCancel(ApplicationLockView view) {
		AgentService.cancelLockView(service, view);
	}
}
