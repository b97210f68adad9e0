/*
 * Tracks the input service binding for UInputCaller by writing the shared static
 * UInputCaller.service. On connect it wraps the binder with RemoteServiceStub.asInterface and
 * registers the owner's inputCallback. On disconnect it clears the field, which makes isConnected
 * false while bound stays true.
 */
package com.raltetix.ktuinput;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

final class UInputConnection implements ServiceConnection {

	final UInputCaller owner;

	UInputConnection(UInputCaller owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Logger.debug("UInputCaller", CallerInfo.getCallerName());
		UInputCaller.service = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// The service is assigned before registerCallback, so a failed registration is logged but
		// the field stays set.
		UInputCaller.service = RemoteServiceStub.asInterface(binder);
		try {
			UInputCaller.service.registerCallback(owner.inputCallback);
		} catch (RemoteException e) {
			Logger.error("UInputCaller", CallerInfo.getCallerName());
			e.printStackTrace();
		}
		Logger.info("UInputCaller", "binded input");
	}

}
