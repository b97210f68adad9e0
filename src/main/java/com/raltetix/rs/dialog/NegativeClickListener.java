/*
 * Forwards a negative-button click to the TwoButtonDialogBuilder's negativeListener with the
 * dialog and BUTTON_NEGATIVE. The listener is read at click time, and any dismissal is left to
 * that listener.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final TwoButtonDialogBuilder builder;
	final TwoButtonDialog dialog;
	
	NegativeClickListener(TwoButtonDialogBuilder builder, TwoButtonDialog dialog) {
		this.builder = builder;
		this.dialog  = dialog;
	}
	
	@Override
	public void onClick(View view) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}// end NegativeClickListener
