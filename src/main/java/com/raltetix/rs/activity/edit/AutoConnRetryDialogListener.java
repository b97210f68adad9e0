/*
 * Retry dialog button handler: it posts an empty message 0 to the activity's mainHandler and then
 * dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnRetryDialogListener implements
		 DialogInterface.OnClickListener {
	final AutoConnActivity activity;
	
	AutoConnRetryDialogListener(AutoConnActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		activity.mainHandler.sendEmptyMessage(0);
		dialog.dismiss();
		
	}
}
