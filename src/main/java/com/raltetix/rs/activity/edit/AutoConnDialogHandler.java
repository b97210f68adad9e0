/*
 * Any message received, whatever its contents, makes the activity show its dialog with id 0.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnDialogHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnDialogHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		activity.showDialog(0);
	}
	
}
