/*
 * Links the bound screen service to SrnCaller by setting the shared static SrnCaller.service from
 * the binder and registering the owner's SrnCallback for incoming data. Disconnection clears the
 * field, so SrnCaller methods that check it stop sending and isReady turns false while bound stays
 * true.
 */
package com.raltetix.lgusrn;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

final class SrnConnection implements ServiceConnection {

	final SrnCaller owner;

	SrnConnection(SrnCaller owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Logger.debug(SrnCaller.TAG, CallerInfo.getCallerName());
		SrnCaller.service = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		
		// Assigned before registerCallback, so a failed registration is logged but the service
		// stays set.
		SrnCaller.service = RemoteServiceStub.asInterface(binder);
		try {
			SrnCaller.service.registerCallback(owner.callback);
		} catch (RemoteException e) {
			Logger.error(SrnCaller.TAG, CallerInfo.getCallerName());
			e.printStackTrace();
		}
		Logger.info(SrnCaller.TAG, "binded screen");
	}

}
