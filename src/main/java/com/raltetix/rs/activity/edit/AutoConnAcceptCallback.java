/*
 * Builds and shows the consent dialog after AutoConnCallbackListener.onAgreeRequest dispatches it.
 * The progress indicator is hidden first, and the accept and reject button listeners each call
 * sendAgreeResult through this object's listener.
 */
package com.raltetix.rs.activity.edit;

import android.app.Dialog;
import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.dialog.TwoButtonDialogBuilder;
import com.raltetix.rs.event.MessageListener;

final class AutoConnAcceptCallback implements MessageListener {
	final AutoConnCallbackListener listener;
	
	AutoConnAcceptCallback(AutoConnCallbackListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onMessage(Message msg) {
		
		Dialog dialog;
		
		listener.activity.setProgressVisible(false);
		
		TwoButtonDialogBuilder builder = new TwoButtonDialogBuilder(AutoConnActivity.instance);
		builder.setNegativeButton(R.string.user_reject, new AutoConnRejectListener(this));
		
		builder.setPositiveButton(R.string.user_accept, new AutoConnAcceptListener(this));
		builder.setTitle(R.string.user_agree_title);
		
		// isM3Agree only chooses the message text. The title and buttons stay the same, and focus
		// moves to the accept button once the dialog is shown.
		if (AutoConnActivity.isM3Agree()) {
			builder.setMessage(R.string.user_agree_m3);
		} else {
			builder.setMessage(R.string.user_agree);
		}
		
		dialog = builder.create();
		
		dialog.show();
		
		builder.getPositiveButton().requestFocus();
	}
}
