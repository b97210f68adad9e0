package com.raltetix.rs.service;

/**
 * "browser": opens the service's url in the browser, on the main thread.
 */
final class BrowserThread extends Thread {
	final AgentService service;

	BrowserThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.postPendingAction();
	}
}
