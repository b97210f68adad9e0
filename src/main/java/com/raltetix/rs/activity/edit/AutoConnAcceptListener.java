/*
 * Accept button of the consent dialog: it reports agreement (true) through the callback's
 * listener, then dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnAcceptListener implements
		 DialogInterface.OnClickListener {
	final AutoConnAcceptCallback callback;
	
	AutoConnAcceptListener(AutoConnAcceptCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
		callback.listener.sendAgreeResult(true);
		dialog.dismiss();
		
	}
}
