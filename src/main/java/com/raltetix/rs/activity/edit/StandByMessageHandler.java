/*
 * Stand-by message handler with an empty handleMessage; messages it receives have no effect.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class StandByMessageHandler extends Handler {
	final StandByActivity activity;
	
	StandByMessageHandler(StandByActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	}
}
