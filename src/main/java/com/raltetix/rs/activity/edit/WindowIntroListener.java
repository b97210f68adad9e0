/*
 * Service callback for the window intro activity that overrides onConnectionStateChanged with an
 * empty body, ignoring connection changes.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.callback.ServiceCallback;

final class WindowIntroListener extends ServiceCallback {
	final WindowIntroActivity activity;
	
	private WindowIntroListener(WindowIntroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConnectionStateChanged(boolean isConnect) {
	}
	
}
