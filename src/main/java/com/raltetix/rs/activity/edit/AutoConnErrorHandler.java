/*
 * Reports a connection error: it calls setConnecting(true) on the activity and toasts the message
 * text, which must be carried as a String in msg.obj.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContextHolder;

final class AutoConnErrorHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnErrorHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		activity.setConnecting(true);
		
		AppContextHolder.showToast((String) msg.obj);
	}
	
}
