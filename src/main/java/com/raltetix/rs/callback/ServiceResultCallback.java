package com.raltetix.rs.callback;

/** A result code of a service request (the update check: -1 error, 0 none, 1 optional, 5 forced). */
public interface ServiceResultCallback {
	void onResult(int reasonCode);
}
