package com.raltetix.rs.service;

/**
 * Opens the browser with the service's url; posted to the main thread by postPendingAction.
 */
final class PendingActionRunnable implements Runnable {
	final AgentService service;

	PendingActionRunnable(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.openBrowser();
	}
}
