package com.raltetix.uinput;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

final class UInputServiceConnection implements ServiceConnection
{
	final UInputCaller owner;

	UInputServiceConnection(UInputCaller owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		Logger.info("UInputCaller", CallerInfo.get());
		// Only the handle is cleared here and bound stays true. Because of that,
		// updateBinding(true) will not rebind and isBound() reports false until stop() is called.
		UInputCaller.remoteService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		Logger.info("UInputCaller", "onServiceConnected");
		UInputCaller.remoteService = RemoteServiceStub.asInterface(binder);
		try
		{
			// If registration fails the handle stays set, so sends still work but no callbacks
			// arrive.
			UInputCaller.remoteService.registerCallback(owner.callback);//register callback with the service
		}
		catch (RemoteException e)
		{
			Logger.error("UInputCaller", CallerInfo.get());
			e.printStackTrace();
		}
	}
}
