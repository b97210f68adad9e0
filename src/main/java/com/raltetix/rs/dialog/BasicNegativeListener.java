/*
 * Forwards a negative-button click to the builder's negativeListener, passing the BasicDialog and
 * BUTTON_NEGATIVE as the DialogInterface callback expects. The listener is read at click time, and
 * the dialog is not dismissed here.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

/**@brief 취소버튼 클릭리스너
 */
final class BasicNegativeListener implements android.view.View.OnClickListener {
	
	final BasicDialogBuilder builder;
	final BasicDialog dialog;
	
	BasicNegativeListener(BasicDialogBuilder builder, BasicDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
	
}// end class
