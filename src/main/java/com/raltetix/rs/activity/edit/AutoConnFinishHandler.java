/*
 * Closes the auto-connect activity whenever it receives any message; the message contents are
 * ignored.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnFinishHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnFinishHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		activity.finish();
	}
	
}
