/*
 * Runs the activity's stopConnection on a separate thread; it has no other behaviour.
 */
package com.raltetix.rs.activity.edit;

final class AutoConnReconnectThread extends Thread {
	final AutoConnActivity activity;
	
	AutoConnReconnectThread(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.stopConnection();
	}
}
