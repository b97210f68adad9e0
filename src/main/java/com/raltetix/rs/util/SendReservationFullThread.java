/*
 * Saves a reservation with title, date, time range, place, memo, contact and extra fields through
 * ConnectionInfoHolder on a worker thread. It then reports the saved flag to the callback and any
 * error text to the handler.
 */
package com.raltetix.rs.util;

import com.raltetix.util.log.Logger;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.callback.ResultCallback;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.model.ReservationInfo;

final class SendReservationFullThread extends Thread {
	final Activity activity;
	final ReservationInfo info;
	final String id;
	final String title;
	final String date;
	final String startTime;
	final String endTime;
	final String place;
	final String memo;
	final String contact;
	final String extra;
	final Handler handler;
	final ResultCallback callback;
		
	SendReservationFullThread( Activity act, ReservationInfo ri, String ID, String title, String date, String strt, String edt, String place, String memo, String contact, String extra, Handler hd, ResultCallback call ) {
		activity				= act;
		info					= ri;
		id						= ID;
		this.title				= title;
		this.date				= date;
		startTime				= strt;
		endTime					= edt;
		this.place				= place;
		this.memo				= memo;
		this.contact			= contact;
		this.extra				= extra;
		handler					= hd;
		callback				= call;
	}
	
	public final void run() {
		ConnectionInfoHolder.getInstance().pending = null;
		// Starts true but is replaced by saveReservation's own boolean, so a save that returns
		// false without throwing also reports false.
		boolean flag				= true;
		try {
			flag				= ConnectionInfoHolder.getInstance().saveReservation(info, id, title, date, startTime, endTime, place, memo, contact, extra);
		} catch ( Exception e ) {
			Logger.error( AppContextHolder.TAG, e.getLocalizedMessage() );
			// An exception forces false whatever value flag held before.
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
			Logger.info( AppContextHolder.TAG, "sendReservationSave : " + flag );
			// Callers must pass a non-null callback, since it is invoked here without a check and
			// runs in finally after either outcome.
			callback.onResult(flag);
		}
	}
}
