/*
 * Handler bound to the window intro activity; every message it receives is ignored because
 * handleMessage is empty.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class WindowIntroTimerHandler extends Handler {
	final WindowIntroActivity activity;
	
	WindowIntroTimerHandler(WindowIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	}
}
