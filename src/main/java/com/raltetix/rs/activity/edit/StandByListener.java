/*
 * Service callback for the stand-by activity. Both overridden methods have empty bodies, so
 * connection-state changes and agreement requests are ignored here.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.callback.ServiceCallback;

final class StandByListener extends ServiceCallback {
	final StandByActivity activity;

	private StandByListener(StandByActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConnectionStateChanged(boolean isConnect) {
	}
	
	@Override
	public void onAgreeRequest() {
	}
	
}
