/*
 * Handler for the window intro activity; handleMessage has an empty body, so messages are
 * discarded.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class WindowIntroHandler extends Handler {
	final WindowIntroActivity activity;
	
	WindowIntroHandler(WindowIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
	}
}
