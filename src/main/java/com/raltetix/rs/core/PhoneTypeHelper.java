package com.raltetix.rs.core;

import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device is a phone and names the settings pages that differ between
 * platform versions.
 */
public final class PhoneTypeHelper {
	private static PhoneTypeHelper instance;

	private PhoneTypeHelper() {
	}

	public static synchronized PhoneTypeHelper getInstance() {
		if (instance == null) {
			instance = new PhoneTypeHelper();
		}
		return instance;
	}

	/**
	 * True when the device has a phone radio (GSM, CDMA or SIP).
	 */
	public static boolean isPhone(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * The "about phone" page of the Settings app.
	 */
	public ComponentName getDeviceInfoComponent() {
		return new ComponentName("com.android.settings", "com.android.settings.Settings$DeviceInfoSettingsActivity");
	}
}
