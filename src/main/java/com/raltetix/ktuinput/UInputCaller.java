package com.raltetix.ktuinput;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.raltetix.rs.control.InputControlApi;
import com.raltetix.rs.bind.ScreenListener;
import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

/**
 * {@link RemoteService} 의 바인딩을 관리하고 입력 관련 값을 서비스로 전송한다.
 */
public final class UInputCaller implements InputControlApi {

	private static final String TAG ="UInputCaller";
	private static final String SERVICE_ACTION = "com.raltetix.ktuinput.service";

	private static final byte OP_ZERO = (byte) 0;
	private static final byte OP_ONE = (byte) 1;
	private static final int FLAG_ONE = 1;
	private static final int FLAG_DEFAULT = 1;
	private static final int BUFFER_SIZE = 64;

	static boolean bound = false;

	/**
	 * Input Service IPC Handler
	 */
	static RemoteService service;

	/**
	 * RemoteService 로부터 callback 을 받았을때 호출된다.
	 */
	RemoteCallback inputCallback = new UInputCallback(this);

	/**
	 * RemotService 와 IPC Connection 을 관리하기 위한 객체
	 */
	ServiceConnection connection = new UInputConnection(this);

	/**
	 * 마지막 텍스트 전송이 성공했는지 여부.
	 * <p>
	 * release 시 종료 신호를 보낼지 판단하는 기준.
	 */
	private boolean sent;

	private Context context;

	private final String logTag = TAG;
	
	private ScreenListener listener = null;
	
	private boolean available = false;
	
	public UInputCaller(Context context) { 

		this.context = context;
		available = setBound(true);
		
	}

	@Override
	public final boolean isAvailable() {
		return this.available;
	}	
	
	/**
	 * 텍스트 전송.
	 * 
	 * <p>
	 * 전송 결과는 {@link #sent} 에 기록되고, 예외가 없으면 true 를 반환한다.
	 * 
	 * @see RemoteService#sendText(String)
	 */
	@Override
	public final boolean sendText(String text) {

		boolean send = false;

		if (service != null) {
			
			try {
				this.sent = service.sendText(text) >= 0;
				send = true;
			} catch (RemoteException e) {
				send = false;
				e.printStackTrace();
			}
		}

		return send;
	}

	/**
	 * 현재 스크린의 사이즈를 전송한다.
	 * 
	 * @throws RemoteException
	 * 
	 * @see ByteBufferWriter
	 */
	@Override
	public final boolean sendScreenInfo() throws RemoteException {

		boolean send = false;

		if (service == null)
			return send;

		DisplayMetrics metrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metrics);

		byte[] buf = new byte[12];
		int l = FLAG_ONE;

		buf[0] = OP_ZERO;

		l = ByteBufferWriter.putShort(FLAG_DEFAULT, buf, l);
		l = ByteBufferWriter.putShort(65, buf, l);
		l = ByteBufferWriter.putShort(metrics.widthPixels, buf, l);
		l = ByteBufferWriter.putShort(metrics.heightPixels, buf, l);

		Logger.debug(TAG, "" + service);

		send = service.sendBytes(buf, l) > 0;

		return send;
	}

	/**
	 * 문자열 입력 값 전송.
	 * 
	 * @return boolean
	 * @throws RemoteException
	 */
	@Override
	public final boolean sendString(String str) throws RemoteException {

		boolean send = false;

		if (service != null) {

			byte[] buf = new byte[ 8 * BUFFER_SIZE];
			int l = FLAG_ONE;

			buf[0] = OP_ONE;

			l = ByteBufferWriter.putString(buf, l, str);
			send = service.sendBytes(buf, l) > 0;
		}

		return send;
	}

	/**
	 * 클라이언트 종료를 호출한다.
	 */
	@Override
	public final boolean release() {

		boolean send = false;

		if (service != null) {

			Logger.info(TAG, CallerInfo.getCallerName());
			if (this.sent) {
				byte[] buf = new byte[12];
				
				int l = FLAG_ONE;
				
				buf[0] = OP_ZERO;
				
				l = ByteBufferWriter.putShort(0, buf, l);
				l = ByteBufferWriter.putShort(0, buf, l);
				l = ByteBufferWriter.putShort(0, buf, l);
				l = ByteBufferWriter.putShort(0, buf, l);
				
				try {
					service.sendBytes(buf, l);

					send = sendString(null);

				} catch (RemoteException e) {
					send = false;
					e.printStackTrace();
				}
			}
			setBound(false);
		}
		return send;
	}

	/**
	 * 서비스 바인딩을 시작한다
	 * <p>
	 * 
	 * @see UInputCaller#connection
	 * @param isEnable
	 *            연결을 시도할 것인지, 끊을 것인지 여부
	 */
	private synchronized boolean setBound(boolean isEnable) {

		boolean bind = false;
		
		try {

			if (isEnable && service == null && !bound) {
				bind = context.bindService(new Intent(SERVICE_ACTION), connection,
						Context.BIND_AUTO_CREATE);
				if (!bind) {
					context.unbindService(connection);
					return bind;
				}
				bound = true;
			} else if (!isEnable && service != null && bound) {
				context.unbindService(connection);
				bound = false;
				service = null;
			}
		} catch (Exception e) {
			Logger.error(TAG, "bind error : " + e.getLocalizedMessage());
			bind = false;
		}
		return bind;
	}

	@Override
	public final boolean isConnected() {
		return bound && service != null;
	}
	

	@Override
	public final void setListener(ScreenListener listener) {
		this.listener = listener;
	}
}
