package com.raltetix.rs.service;

import android.provider.Settings;

import com.raltetix.rs.util.AppContextHolder;

/**
 * "settings:N": opens settings page N: 1 wireless and networks, 2 Wi-Fi, 3 Bluetooth, 4 display,
 * 5 sound, 6 date and time, 7 language and input, 8 about the phone, 9 applications, 10 location,
 * 11 security, 12 accessibility, 13 storage, 14 mobile data. Any other N is reported as a page
 * that doesn't exist, as a page missing on the device is.
 */
final class SettingsThread extends Thread {
	final AgentService service;
	final int page;

	SettingsThread(AgentService service, int page) {
		this.service = service;
		this.page = page;
	}

	@Override
	public final void run() {
		switch (page) {
		case 1:
			service.startAction(Settings.ACTION_WIRELESS_SETTINGS);
			break;
		case 2:
			service.startAction(Settings.ACTION_WIFI_SETTINGS);
			break;
		case 3:
			service.startAction(Settings.ACTION_BLUETOOTH_SETTINGS);
			break;
		case 4:
			service.startAction(Settings.ACTION_DISPLAY_SETTINGS);
			break;
		case 5:
			service.startAction(Settings.ACTION_SOUND_SETTINGS);
			break;
		case 6:
			service.startAction(Settings.ACTION_DATE_SETTINGS);
			break;
		case 7:
			AgentService.showInputSettings(service);
			break;
		case 8:
			AgentService.showDeviceInfo(service);
			break;
		case 9:
			service.startAction(Settings.ACTION_APPLICATION_SETTINGS);
			break;
		case 10:
			service.startAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			break;
		case 11:
			service.startAction(Settings.ACTION_SECURITY_SETTINGS);
			break;
		case 12:
			service.startAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			break;
		case 13:
			service.startAction(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
			break;
		case 14:
			service.startAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
			break;
		default:
			AppContextHolder.showMessage("The page doesn't exist.");
			break;
		}
	}
}
