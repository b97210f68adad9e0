/*
 * Tracks the bind to the screen service. On connect it stores the binder interface in
 * ScreenServiceCaller's static service field and registers the caller's event handler for
 * callbacks; on disconnect it clears that field.
 */
package com.raltetix.engine.screen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

final class ScreenServiceConnection implements ServiceConnection {

    final ScreenServiceCaller owner;

	/**
	 * 자신의 인스턴스 캡쳐
	 */
    ScreenServiceConnection(ScreenServiceCaller screenServiceCaller) {
        this.owner = screenServiceCaller;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        Logger.info(ScreenServiceCaller.TAG, CallerInfo.getMethodName());
        // bound stays true here, so isConnected turns false while updateBinding will neither
        // rebind nor unbind until service is set again.
        ScreenServiceCaller.service = null;
    }

	@Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        ScreenServiceCaller.service = ScreenServiceStub.asInterface(service);
        try {
            ScreenServiceCaller.service.registerCallback(owner.eventHandler);
        } catch (final RemoteException e) {
            // If registration throws, the service reference is kept and only the failure is
            // logged.
            Logger.error(ScreenServiceCaller.TAG, CallerInfo.getMethodName());
            e.printStackTrace();
        }
        Logger.debug(ScreenServiceCaller.TAG, "binded screen");
    }
}
