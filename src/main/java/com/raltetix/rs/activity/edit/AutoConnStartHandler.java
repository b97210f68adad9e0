/*
 * On any message it hides the progress bar, calls resolveHomeActivity, then starts
 * AutoConnStartThread. That thread keeps a reference to this handler to reach the activity.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

final class AutoConnStartHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnStartHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.progressBar.setVisibility(ProgressBar.INVISIBLE);
		activity.resolveHomeActivity();
		new AutoConnStartThread(this).start();
		
	}
	
}
