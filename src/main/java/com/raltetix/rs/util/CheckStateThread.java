/*
 * Queries the state for an id through ConnectionInfoHolder on a worker thread. It tells the
 * callback whether that state equals 100, and sends the text of any failure to the Handler as a
 * message.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.callback.ResultCallback;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;

final class CheckStateThread extends Thread {
	final Activity activity;
	final String id;
	final ResultCallback callback;
	final Handler handler;
	
	CheckStateThread( Activity act, String ID, ResultCallback call, Handler hd ) {
		activity					= act;
		id							= ID;
		callback					= call;
		handler						= hd;
	}
	
	public final void run() {
		ConnectionInfoHolder.getInstance().pending = null;
		boolean flag				= false;
		try {
			// Only the exact code 100 yields true; any other returned value reports false.
			if ( ConnectionInfoHolder.getInstance().checkState(id) == 100 ) {
				flag =  true;
			}
			// The callback sits inside the try, so it is not called when checkState throws; the
			// handler gets the error instead, as it does if the callback itself throws.
			if ( callback != null ) {
				callback.onResult(flag);	
			}
		} catch ( Exception e ) {
			Log.e( AppContextHolder.TAG, e.getLocalizedMessage() );
			if ( handler != null ) {
				Message msg			= Message.obtain();
				msg.obj				= e.getMessage();
				if ( msg.obj == null ) {
					msg.obj			= "Unknown Error";
				}
				handler.sendMessage( msg );
			}
		} 
	}
}
