/*
 * Message handler tied to the window intro activity; its handleMessage does nothing with any
 * message.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class WindowIntroMessageHandler extends Handler {
	final WindowIntroActivity activity;
	
	WindowIntroMessageHandler(WindowIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	}
}
