/*
 * Initializes the session, waits 1.5 seconds, then starts it for the activity with the given
 * handlers, all off the UI thread.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;

final class DelayedStartThread extends Thread {
	final Activity activity;
	final Handler handler;
	final Handler errorHandler;
	
	DelayedStartThread( Activity act, Handler hd, Handler err ) {
		activity		= act;
		handler			= hd;
		errorHandler	= err;
	}
	
	public final void run() {
		try {
			AppContextHolder.initSession();
			// An interrupt during the wait skips startSession; the stack trace is printed and the
			// thread ends.
			sleep(1500);
			AppContextHolder.startSession(activity, handler, errorHandler);
		} catch ( InterruptedException e ) {
			e.printStackTrace();
		}
	}
}
