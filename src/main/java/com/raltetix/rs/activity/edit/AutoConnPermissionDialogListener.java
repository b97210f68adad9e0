/*
 * Dialog button handler that starts the permission request for the static
 * AutoConnActivity.instance, then dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

import com.raltetix.rs.permission.PermissionHelper;

final class AutoConnPermissionDialogListener implements
		 DialogInterface.OnClickListener {
	final AutoConnActivity activity;
	
	AutoConnPermissionDialogListener(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		PermissionHelper.request(AutoConnActivity.instance);
		
		dialog.dismiss();
	}
}
