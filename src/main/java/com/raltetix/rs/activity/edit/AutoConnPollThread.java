/*
 * Background thread that only calls the activity's stopConnection, keeping that work off the UI
 * thread.
 */
package com.raltetix.rs.activity.edit;

final class AutoConnPollThread extends Thread {
	final AutoConnActivity activity;
	
	AutoConnPollThread(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.stopConnection();
	}
}
