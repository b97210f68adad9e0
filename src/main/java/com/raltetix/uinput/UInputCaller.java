package com.raltetix.uinput;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.raltetix.rs.bind.ScreenListener;
import com.raltetix.rs.input.InputInjector;
import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

/**
 * Injects input through a bound remote service. The service handle and the bound flag are static,
 * so every instance shares one binding.
 */
public final class UInputCaller implements InputInjector
{
	private static final String logTag = "UInputCaller";
	private static final String serviceAction = "com.raltetix.uinput.service";
	private final static int flagCode = 0x01;
	private final static int commandCode = 1<< 0;
	private final static int maxBufferSize = 64;
	private final static byte typeInit = 0;
	private final static byte typeText = 1;
	
	private final String tag = logTag;
	static RemoteService remoteService = null;
	static boolean bound = false;
	private ScreenListener listener = null;
	private Context context;
	ServiceCallback callback;
	ServiceConnection connection;
	
	public UInputCaller(Context context)
	{
		//initialization
		callback = new InputCallback(this);
		connection = new UInputServiceConnection(this);
		this.context = context;
		// This only records whether bindService was accepted. The handle arrives later in
		// onServiceConnected, and until then initDevice and sendText return false.
		ready = updateBinding(true);
	}
	
	// initialization uinput device
	private boolean injected;
	@Override
	public final boolean initDevice() throws RemoteException
	{
		if(remoteService == null)
		{
			return false;
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		// Init packet: a type byte followed by four shorts. The length sent is the offset after
		// the last write, not the array size.
		byte[] contents = new byte[12];
		int contentsOffset = 0;
		contents[contentsOffset++] = typeInit; //type
		contentsOffset = ByteBufferWriter.writeShort(1, contents, contentsOffset);
		contentsOffset = ByteBufferWriter.writeShort(65, contents, contentsOffset);
		contentsOffset = ByteBufferWriter.writeShort(metrics.widthPixels, contents, contentsOffset); //width
		contentsOffset = ByteBufferWriter.writeShort(metrics.heightPixels, contents, contentsOffset); //height
		
		Logger.info(logTag, remoteService + "");
		int result = remoteService.send(contents, contentsOffset); //send
		return result > 0;
	}
	

	// enable device; returns whether the remote call went through
	@Override
	public final boolean enable(String text)
	{
		boolean sendText = false;
		if(remoteService != null)
		{
			try
			{
				// A negative result from the service leaves injected false, so stop() skips the
				// teardown packet. This method still returns true, because the call itself went
				// through.
				injected = remoteService.enable(text) >= 0;
				sendText = true;
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		return sendText;
	}
	
	@Override
	public final boolean sendText(String d) throws RemoteException
	{
		boolean notify = false;
		if (remoteService != null)
		{
			// The buffer is fixed at 512 bytes, including the type byte.
			byte[] buffer = new byte[ 512];
			int buffIdx = 0;
			buffer[buffIdx++] = typeText; //type
			buffIdx = ByteBufferWriter.writeString(buffer, buffIdx, d);

			int length = remoteService.send(buffer, buffIdx);
			notify = length > 0;
		}
		
		return notify;
	}

	
	// stop device
	@Override
	public final boolean stop()
	{
		boolean isStoped = false;
		if(remoteService != null)
		{
			if(injected)
			{
				Logger.debug(logTag, CallerInfo.get());
				// Teardown uses the init layout with every field zero, followed by a null text
				// send. The result of stop() comes only from that text send.
				byte[] contents = new byte[12];
				int contentsOffset = 0;
				contents[contentsOffset++] = typeInit; //type
				contentsOffset = ByteBufferWriter.writeShort(0, contents, contentsOffset);
				contentsOffset = ByteBufferWriter.writeShort(0, contents, contentsOffset);
				contentsOffset = ByteBufferWriter.writeShort(0, contents, contentsOffset);
				contentsOffset = ByteBufferWriter.writeShort(0, contents, contentsOffset);
				try
				{
					remoteService.send(contents, contentsOffset); //send
					isStoped = sendText(null);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			// The binding is released even when nothing was injected or a send threw.
			updateBinding(false);
		}
		return isStoped;
	}
	
	private boolean ready = false;
	@Override
	public final boolean isReady()
	{
		return ready;
	}
	
	/**
	 * Binding happens only when there is no handle and no binding. Unbinding happens only when
	 * both are present, and it also clears the handle. Returns true only for an accepted bind.
	 */
	private synchronized boolean updateBinding(boolean connect)
	{
		boolean status = false;
		try
		{
			if(connect && (remoteService == null) && (!bound))
			{
				status = context.bindService(new Intent(serviceAction), connection, Context.BIND_AUTO_CREATE);
				// bindService can leave the connection registered even when it returns false, so
				// it is released here.
				if(!status) context.unbindService(connection);
				else bound = true;
			}
			else
			{
				if(!connect && (remoteService != null) && bound)
				{
					context.unbindService(connection);
					bound = false;
					remoteService = null;
				}
			}
		}
		catch (Exception e)
		{
			Logger.error(tag,"bind error : "+e.getLocalizedMessage());
		}
		return status;
	}

	@Override
	public final boolean isBound()
	{
		// bound alone is not enough, because the service may not have connected yet or may have
		// dropped.
		return bound && remoteService != null;
	}
	
	@Override
	public final void setListener(ScreenListener l)
	{
		listener = l;
	}
}
