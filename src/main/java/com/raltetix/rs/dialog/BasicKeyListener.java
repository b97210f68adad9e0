/*
 * Handles the back key for a BasicDialog: on key down it dismisses the dialog only if the
 * builder's cancelable flag is true, and consumes the event either way so default back handling
 * never runs. Other keys and actions return false.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BasicKeyListener implements DialogInterface.OnKeyListener {
	final BasicDialogBuilder builder;
	
	BasicKeyListener(BasicDialogBuilder builder) {
		this.builder  = builder;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK){
			if( builder.cancelable ) {
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}

}//end BasicKeyListener
