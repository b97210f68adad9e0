/*
 * Button handler that dismisses the activity's stored dialog field rather than the dialog passed
 * to onClick.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class UserActionDismissListener implements DialogInterface.OnClickListener {
	final UserActionActivity activity;
	
	UserActionDismissListener(UserActionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		activity.dialog.dismiss();
	}
}
