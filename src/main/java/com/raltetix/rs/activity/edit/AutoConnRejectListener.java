/*
 * Reject button of the consent dialog: it sends false through the callback's listener via
 * sendAgreeResult, then dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnRejectListener implements
		 DialogInterface.OnClickListener {
	final AutoConnAcceptCallback callback;
	
	AutoConnRejectListener(AutoConnAcceptCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		callback.listener.sendAgreeResult(false);
		dialog.dismiss();
		
	}
}
