package com.raltetix.rs.callback;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Events of a connection request, sent by the session to the screen that asked for it. The screen
 * overrides the events it needs; the user's answer to the agreement request goes back through
 * {@link #sendAgreeResult(boolean)}, which the session's thread waits for in
 * {@link #awaitAgreeResult()}.
 */
public abstract class ServiceCallback {

	private final LinkedBlockingQueue<Boolean> agreeResults = new LinkedBlockingQueue<Boolean>();

	/** The support side took (true) or could not take (false) control of the session. */
	public void onControlResult(boolean hasControl) {
	}

	/** The support side asks the user to agree to the session. */
	public void onAgreeRequest() {
	}

	/** The request ended: true when a session was made. */
	public void onResult(boolean success) {
	}

	public void onConnectionStateChanged(boolean isConnect) {
	}

	/** Hands the user's answer to the agreement request to the session. */
	public void sendAgreeResult(boolean agree) {
		agreeResults.offer(agree);
	}

	/** Blocks the session's thread until the user answers the agreement request. */
	public boolean awaitAgreeResult() throws InterruptedException {
		return agreeResults.take();
	}
}
