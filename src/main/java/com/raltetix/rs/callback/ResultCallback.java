package com.raltetix.rs.callback;

/**
 * Result of a request to the support server: the request threads report success as a boolean,
 * the close request reports its result code, and {@link #onComplete()} follows when the work is
 * done.
 */
public abstract class ResultCallback {
	public void onResult(boolean success) {
	}

	public void onResult(int resultCode) {
	}

	public void onComplete() {
	}
}
