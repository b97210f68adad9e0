/*
 * Sends reservation advice with device details read from the activity on a worker thread. On
 * success it logs the return code and reports true; on any exception it sends the error text to
 * the error handler.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.callback.ResultCallback;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.model.ReservationInfo;

final class SendAdviceThread extends Thread {
	final Activity activity;
	final ReservationInfo info;
	final String ip;
	final String deviceName;
	final String token;
	final ResultCallback callback;
	final Handler errorHandler;
	
	SendAdviceThread( Activity act, ReservationInfo ri, String ip, String name, String token, ResultCallback call, Handler hd ) {
		activity					= act;
		info						= ri;
		this.ip						= ip;
		deviceName					= name;
		this.token					= token;
		callback					= call;
		errorHandler				= hd;
	}
	
	public final void run() {
		ConnectionInfoHolder.getInstance().pending = null;
		try {
			// getDeviceInfo runs inside the try, so its failures are reported the same way as send
			// failures.
			String osver			= AppContextHolder.getDeviceInfo(activity);
			int retCode				= ConnectionInfoHolder.getInstance().sendAdviceInfo( info, ip, deviceName, token, osver);
			Log.i( AppContextHolder.TAG, "sendAdvice retCode : " + retCode );
			// True is reported whatever retCode holds; the code is only logged.
			if ( callback != null ) {
				callback.onResult(true);
			}
		} catch (Exception e) {
			Log.e( AppContextHolder.TAG, e.getLocalizedMessage() );
			Message msg				= Message.obtain();
			msg.obj					= e.getMessage();
			if ( msg.obj == null ) {
				msg.obj = "Unknown Error";
			}
			if ( errorHandler != null ) {
				errorHandler.sendMessage( msg );
			}
		} 
	}
}
