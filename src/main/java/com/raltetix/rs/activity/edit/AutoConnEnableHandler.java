/*
 * Toggles the connect button from msg.what: 1 enables it and hides the progress indicator, and any
 * other value disables it and shows progress.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnEnableHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnEnableHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		boolean val = msg.what == 1;
		activity.connectButton.setEnabled(val);
		
		activity.setProgressVisible(!val);
	}
	
}
