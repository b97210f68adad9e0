/*
 * Saves a list of reservations for an id through ConnectionInfoHolder on a worker thread. It
 * reports the resulting flag to the callback and sends error text to the handler on failure.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import com.raltetix.rs.callback.ResultCallback;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;

final class SendReservationListThread extends Thread {
	final Activity activity;
	final String id;
	final ArrayList list;
	final Handler handler;
	final ResultCallback callback;
	
	SendReservationListThread( Activity act, String ID, ArrayList array, Handler hd, ResultCallback call ) {
		activity				= act;
		id						= ID;
		list					= array;
		handler					= hd;
		callback				= call;
	}
	
	public final void run() {
		ConnectionInfoHolder.getInstance().pending = null;
		boolean flag			= true;
		try {
			// The flag comes from saveReservationList, so false is reported both when that call
			// returns false and when it throws.
			flag				= ConnectionInfoHolder.getInstance().saveReservationList(id, list);
		} catch ( Exception e ) {
			// Logs getMessage rather than the localized message.
			Log.e( AppContextHolder.TAG, e.getMessage() );
			flag				= false;
			if ( handler != null ) {
				Message msg		= Message.obtain();
				msg.obj			= e.getMessage();
				if ( msg.obj == null ) {
					msg.obj		= "Unknown Error";
				}
				handler.sendMessage( msg );
			}
		} finally {
			Log.i( AppContextHolder.TAG, "sendReservationSave : " + flag );
			// Notifies in finally, once per run, and only when a callback was supplied.
			if ( callback != null ) {
				callback.onResult( flag );
			}
		}
	}
}
