/*
 * Reads the device phone number into the activity and shows it, unless AppContextHolder reports
 * the number as unavailable, in which case nothing changes. A missing number disables connect and
 * opens ManualConnActivity. Otherwise connect is enabled and, for Korean format, the number is
 * reshaped before display, with savedPhoneNumber keeping the shown form.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

final class AutoConnPhoneHandler extends Handler {
	final AutoConnActivity activity;
	
	AutoConnPhoneHandler(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!AppContextHolder.isNumberUnavailable(AutoConnActivity.instance)) {
			
			activity.phoneNumber = AppContextHolder.getPhoneNumber(AutoConnActivity.instance);
			// Null and whitespace-only numbers are both treated as missing and stored as an empty
			// string.
			if ((activity.phoneNumber == null) || (activity.phoneNumber.trim().equals(""))) {
				activity.phoneNumber = "";
				activity.connectButton.setEnabled(false);
				Intent intentSetting = new Intent(activity, ManualConnActivity.class);
				activity.startActivity(intentSetting);
			} else {
				activity.connectButton.setEnabled(true);
				
				if (AppContextHolder.isKoreanNumberFormat(AutoConnActivity.instance)) {
					// A leading country code 82 is replaced by 0. For example, 821012345678 (12
					// digits) is formatted from index boundaries 2, 4, 8 and 12 with a 0 prefix,
					// and phoneNumber becomes 01012345678.
					if ((activity.phoneNumber.length() != 0)
							 && (activity.phoneNumber.substring(0, 2).equals("82"))) {
						if (activity.phoneNumber.length() == 12) {
							activity.savedPhoneNumber = "0"
									 + activity.formatPhoneNumber(2, 4, 8, 12);
						} else if (activity.phoneNumber.length() == 11) {
							activity.savedPhoneNumber = "0"
									 + activity.formatPhoneNumber(2, 4, 7, 11);
						}
						activity.phoneNumberView.setText(activity.savedPhoneNumber);
						activity.phoneNumber = "0"
								 + activity.phoneNumber.substring(2, activity.phoneNumber.length());
					} else if ((activity.phoneNumber.length() != 0)
							 && (activity.phoneNumber.substring(0, 2).equals("01"))) {
						// For lengths other than the two handled here, savedPhoneNumber is not
						// reassigned before it is displayed.
						if (activity.phoneNumber.length() == 11) {
							activity.savedPhoneNumber = activity.formatPhoneNumber(0, 3, 7, 11);
						} else if (activity.phoneNumber.length() == 10) {
							activity.savedPhoneNumber = activity.formatPhoneNumber(0, 3, 6, 10);
						}
						activity.phoneNumberView.setText(activity.savedPhoneNumber);
					} else {
						activity.phoneNumberView.setText(activity.phoneNumber);
						activity.savedPhoneNumber = activity.phoneNumber;
					}
				} else {
					activity.phoneNumberView.setText(activity.phoneNumber);
					activity.savedPhoneNumber = activity.phoneNumber;
				}
				Logger.info(activity.logTag, "phoneNumber" + activity.phoneNumber);
			}
		}
		
	}
	
}
