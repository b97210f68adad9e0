/*
 * On any message, shows the file-creation error text together with that message through
 * AppContextHolder, then sends a fixed request through the ServiceBinder connector.
 */
package com.raltetix.rs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.bind.ServiceBinder;

final class FileErrorHandler	extends Handler {
	public final void handleMessage(Message msg) {
		Context context = AppContextHolder.context;
		AppContextHolder.showErrorMessage( AppContextHolder.getString(R.string.dumpstate_filecreation_error), msg);
		ServiceBinder.getInstance((Context) null).connector.sendRequest( 231, 233 );
	}
}
