/*
 * Waits for the engine, launches it and starts a connection for the activity, in that order, on a
 * worker thread. On any failure it posts the error message to the handler and opens
 * ManualConnActivity.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.edit.ManualConnActivity;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;

final class ManualConnectThread extends Thread { 
	final Activity activity;
	final Handler handler;
	
	ManualConnectThread( Activity act, Handler hd ) {
		activity	= act;
		handler		= hd;
	}
	
	public final void run() {
		try {
			ServiceBinder.getInstance((Context) null).waitForEngine();
			ServiceBinder.getInstance((Context) null).launchEngine();
			ConnectionInfoHolder.getInstance().startConnection(activity);
		} catch ( Exception e ) {
			Message msg		= Message.obtain();
			// The handler must be non-null because it is used without a check; obj can be null
			// here when the exception has no message.
			msg.obj			= e.getMessage();
			handler.sendMessage(msg);
			activity.startActivity( new Intent( activity, ManualConnActivity.class ));
		}
	}
}
