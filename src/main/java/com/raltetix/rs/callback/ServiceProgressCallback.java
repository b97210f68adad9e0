package com.raltetix.rs.callback;

/** Progress of a running service step. */
public abstract class ServiceProgressCallback {
	public void onProgress(int progress) {
	}
}
