/*
 * Routes clicks on the close screen: the end button calls endSupport and the reconnect button
 * calls reconnectThread. Clicks from any other view do nothing.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.activity.raltetix.bg.R;

final class CloseClickListener implements View.OnClickListener {
	final CloseActivity closeActivity;

	CloseClickListener(CloseActivity instance){
		this.closeActivity = instance;
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.end) {
			closeActivity.endSupport();
			return;
		}

		if (v.getId() == R.id.reconnect)
			closeActivity.reconnectThread();
	}
}
