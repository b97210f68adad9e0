/*
 * Handler for the stand-by activity whose handleMessage is empty, so any message sent to it is
 * dropped.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class StandByHandler extends Handler {
	final StandByActivity activity;
	
	StandByHandler(StandByActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
	}
}
