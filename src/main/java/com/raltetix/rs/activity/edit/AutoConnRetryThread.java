/*
 * Thread that performs only the activity's stopConnection call, so it runs outside the UI thread.
 */
package com.raltetix.rs.activity.edit;

final class AutoConnRetryThread extends Thread {
	final AutoConnActivity activity;
	
	AutoConnRetryThread(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.stopConnection();
	}
}
