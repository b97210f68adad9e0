/*
 * Dispatches clicks by view id: close ends the session, phonerequest calls resolveHomeActivity,
 * and chatting hides the keyboard. Any other id does nothing.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.activity.raltetix.bg.R;

final class UserActionClickListener implements View.OnClickListener {
	
	final UserActionActivity activity;
	
	UserActionClickListener(UserActionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.close) { // 종료
			activity.endSession();
			
		} else if (v.getId() == R.id.phonerequest) { // 전화번호
			activity.resolveHomeActivity();
		} else if (v.getId() == R.id.chatting) {
			
			activity.hideKeyboard();
			
		}
		
	}
	
}
