/*
 * Maps the back key on a TwoButtonDialog to a click on the builder's negative button, so back runs
 * the same negativeListener path as tapping it. The key-down back event is always consumed, so
 * default back handling never dismisses the dialog. Other keys and actions return false.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TwoButtonKeyListener implements DialogInterface.OnKeyListener {
	final TwoButtonDialogBuilder builder;
	
	TwoButtonKeyListener(TwoButtonDialogBuilder builder) {
		this.builder  = builder;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK){
			// negativeButton is null until create runs; back is then consumed without any action.
			if(builder.negativeButton != null) {
				builder.negativeButton.performClick();
			}
			return true;
		}
		return false;
	}

}//end TwoButtonKeyListener
