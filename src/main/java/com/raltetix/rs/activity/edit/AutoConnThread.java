/*
 * When started, calls activity.stopConnection() on this new thread rather than on the caller's
 * thread.
 */
package com.raltetix.rs.activity.edit;

final class AutoConnThread extends Thread {
	final AutoConnActivity activity;
	AutoConnThread(AutoConnActivity instance) {
		super();
		this.activity = instance;
	}
	
	public final void run() {
		activity.stopConnection();
	}
}
