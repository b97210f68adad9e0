/*
 * Background thread that obtains the ServiceBinder instance, passing a null context, and then
 * calls disconnectService.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;

import com.raltetix.rs.bind.ServiceBinder;

final class UserActionCallThread extends Thread {
	final UserActionActivity activity;
	
	UserActionCallThread(UserActionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ServiceBinder.getInstance((Context) null);
		ServiceBinder.disconnectService();
	}
}
