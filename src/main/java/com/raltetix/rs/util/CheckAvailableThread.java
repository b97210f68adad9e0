/*
 * Runs a connection check against a host with a timeout off the UI thread. Success or failure goes
 * to a ResultCallback, and an error text goes to a Handler.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.callback.ResultCallback;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;

final class CheckAvailableThread extends Thread {
	final Activity activity;
	final String host;
	final int timeout;
	final Handler handler;
	final ResultCallback callback;
	
	CheckAvailableThread( Activity act, String host, int to, Handler hand, ResultCallback call ) {
		activity	= act;
		this.host	= host;
		timeout		= to;
		handler		= hand;
		callback	= call;
	}
	
	public final void run() {
		boolean flag					= true;
		// Resets the shared holder's pending field before connecting.
		ConnectionInfoHolder.getInstance().pending = null;
		// Stays -1 in the log when connect throws before returning a code.
		int retCode						= -1;
		try {
			retCode					= ConnectionInfoHolder.getInstance().connect(host, timeout);
		} catch ( Exception e ) {
			Log.e( AppContextHolder.TAG, e.getLocalizedMessage() );
			// The callback's result depends only on whether connect threw; the return code is
			// logged but never checked.
			flag					= false;
			if ( handler != null ) {
				Message msg			= Message.obtain();
				msg.obj				= e.getMessage();
				// Falls back to a fixed text when the exception has no message, so the handler
				// receives a non-null obj on this path.
				if ( msg.obj == null ) {
					msg.obj			= "Unknown Error";
				}
				handler.sendMessage(msg);
			}
		} finally {
			Log.i( AppContextHolder.TAG, "getCheckAvailable retCode : " + retCode );
			// Runs in finally, so the callback is notified once per run whether connect returned
			// or threw.
			if ( callback != null ) {
				callback.onResult( flag );
			}
		}
	}
}
