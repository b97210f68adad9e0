package com.raltetix.rs.service;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

/**
 * Any message opens the network settings page, or reports that it doesn't exist.
 */
final class ConnectivityHandler extends Handler {
	final AgentService service;

	ConnectivityHandler(AgentService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		service.startAction(Settings.ACTION_WIRELESS_SETTINGS);
	}
}
