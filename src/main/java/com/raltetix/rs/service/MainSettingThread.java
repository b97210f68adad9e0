package com.raltetix.rs.service;

import android.provider.Settings;

/**
 * "mainsetting": opens the main page of the Settings app.
 */
final class MainSettingThread extends Thread {
	final AgentService service;

	MainSettingThread(AgentService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.startAction(Settings.ACTION_SETTINGS);
	}
}
