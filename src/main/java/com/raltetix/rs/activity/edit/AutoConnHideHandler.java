/*
 * Hides the activity's progress bar on any message, using INVISIBLE so the bar still keeps its
 * layout space.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

final class AutoConnHideHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnHideHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.progressBar.setVisibility(ProgressBar.INVISIBLE);

	}
}
