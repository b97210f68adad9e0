/*
 * Confirm button handler for the phone-number dialog. It takes the text from the
 * TwoButtonDialogBuilder input, stores it in activity.dialogMessage, and either rejects it with a
 * toast or sends a call request.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.dialog.TwoButtonDialogBuilder;
import com.raltetix.rs.util.AppContextHolder;

final class PhoneNumberDialogListener implements
		 DialogInterface.OnClickListener {
	final UserActionActivity activity;
	final TwoButtonDialogBuilder phoneNumberSource;
	
	PhoneNumberDialogListener(UserActionActivity activity, TwoButtonDialogBuilder phoneNumberSource) {
		this.activity = activity;
		this.phoneNumberSource = phoneNumberSource;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		activity.dialogMessage = this.phoneNumberSource.getInput();
		// Null or blank input shows a toast and returns without calling dismiss.
		if ((activity.dialogMessage == null) || (activity.dialogMessage.trim().equals(""))) {
			AppContextHolder.showToast(activity.getString(R.string.requestcall_non_phonenumber));
			return;
		} else {
			activity.sendPhoneCallRequest(
					 activity.dialogMessage);
			activity.dialog.dismiss();
			return;
		}
	}
}
