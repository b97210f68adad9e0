/*
 * Cancels standby for an id through ConnectionInfoHolder on a worker thread. It reports the cancel
 * result to the callback and sends any error text to the handler.
 */
package com.raltetix.rs.util;

import com.raltetix.util.log.Logger;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.callback.ResultCallback;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;

final class StandbyCancelByIdThread extends Thread {
	final Activity activity;
	final String id;
	final Handler handler;
	final ResultCallback callback;
	
	StandbyCancelByIdThread( Activity act, String ID, Handler hd, ResultCallback call ) {
		activity					= act;
		id							= ID;
		handler						= hd;
		callback					= call;
	}
	
	public final void run() {
		// Unlike StandbyCancelThread, this does not reset the holder's pending field before the
		// call.
		boolean flag				= true;
		try {
			flag					= ConnectionInfoHolder.getInstance().cancelStandbyById(id);
		} catch ( Exception e ) {
			Logger.error( AppContextHolder.TAG, e.getLocalizedMessage() );
			flag					= false;
			if ( handler != null ) {
				Message msg			= Message.obtain();
				msg.obj				= e.getMessage();
				if ( msg.obj == null ) {
					msg.obj			= "Unknown Error";
				}
				handler.sendMessage( msg );
			}
		} finally {
			// The finally block logs and notifies once per run, so the callback sees false on an
			// exception and cancelStandbyById's own value otherwise.
			Logger.info( AppContextHolder.TAG, "standbyCancel : " + flag );
			if ( callback != null ) {
				callback.onResult(flag);
			}
		}
	}	
}
