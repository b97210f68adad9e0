/*
 * Drives a remote screen service over a bound IPC connection. Each send method writes a one-byte
 * opcode into the first byte of an array, appends values through ByteBufferWriter, and hands the
 * array to the static service. The constructor starts binding, and SrnConnection fills in service
 * once the binder arrives. SrnCallback routes incoming codes back through forwardStreamData,
 * forwardFtpData or the handler. While bound, a Timer runs ScreenRotationTask, which calls the
 * static sendRotation. Because service and bound are static, all instances share one connection,
 * and stop unbinds it for all of them.
 */
package com.raltetix.lgusrn;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.Display;
import android.view.WindowManager;

import com.raltetix.rs.control.ScreenControlApi;
import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.option.ScreenOptions;
import com.raltetix.rs.bootstrap.ConnectionInfo;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.bootstrap.Gateway;
import com.raltetix.rs.bind.ScreenListener;
import com.raltetix.rs.bind.ScreenSession;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;

/**
 * 리모트 스크린에 필요한 기능들을 호출하기 위해 사용한다.
 */
public final class SrnCaller implements ScreenControlApi {

	/**
	 * Also used as the log tag by SrnCallback, SrnConnection and ScreenRotationTask.
	 */
	public static final String TAG = "SrnCaller";

	/**
	 * Remote Service의 Handler
	 */
	static RemoteService service;

	public static final int STATUS_NONE = -1;

	public static final int STATUS_OK = 0;

	/** byte stream :: Value(08) */
	public static final byte OP_DISCONNECT = 8;

	/** byte stream :: Value(10) */
	public static final int OP_ENABLE_SCREEN = 10;

	private final String logTag = "SrnCaller";

	/**
	 * 마지막 텍스트 전송이 성공했는지 여부.
	 * <p>
	 * stop 시 종료 신호를 보낼지 판단하는 기준.
	 */
	private boolean sent;

	/**
	 * RemotService 와 IPC Connection 을 관리하기 위한 객체
	 */
	private ServiceConnection connection;

	/**
	 * This is static like service, so a second instance finds it true, its constructor's
	 * setBound(true) does nothing, and that instance's available stays false.
	 */
	static boolean bound = false;

	/**
	 * checks device orientation
	 */
	Display display;
	/**
	 * Created by setTimerEnabled when binding succeeds, and cancelled and cleared when unbinding.
	 */
	Timer timer;

	RemoteCallback callback;

	private Context context;

	/**
	 * SrnCallback sends every callback code other than 4 and 7 here as a Message, with what set to
	 * the code and obj set to the raw data.
	 */
	Handler handler;
 	private ScreenListener listener;
	
	private boolean available = false;
	
	public SrnCaller(Context context, Handler handler) {
		callback = new SrnCallback(this);
		connection = new SrnConnection(this);
		listener = null;
		available = false;	
		this.context = context;
		this.handler = handler;
		// This only records whether bindService returned true; the service itself arrives later in
		// SrnConnection.onServiceConnected.
		available = setBound(true);
	}

	@Override
	public final boolean isAvailable() {
		return this.available;
	}	
	
	@Override
	public final boolean isOpen(String group) {
		return false;
	}

	@Override
	public final List getInstalledApps() {
		// Uses the holder's static context, not the one given to the constructor.
		return AppContextHolder.getInstalledApps(AppContextHolder.context);
	}

	@Override
	public final boolean isFiltered(String v, String v2) {
		return false;
	}

	@Override
	public final void setServiceName(String accessKey, String aesKey, String extra) {
		// Only accessKey is used, and it replaces the static action for every instance. It takes
		// effect on the next bind, because the constructor has already bound with the old value.
		SERVICE_ACTION = accessKey;
	}

	@Override
	public final ScreenSession getSession() {

		return null;
	}

	/**
	 * 텍스트 전송.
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
				// A result of zero or more sets sent to true, and stop reads that flag to decide
				// on its closing message.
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
	 * Not final, so that setServiceName can replace it.
	 */
	private static String SERVICE_ACTION = "com.raltetix.lgusrn.service";

	private final static int STATE_IDLE = 0;
	private final static int STATE_ONE = 1;
	private final static int STATE_TWO = 2;
	private final static int STATE_THREE = 3;
	private final static int STATE_FOUR =4;

	/**
	 * 서비스 바인딩을 시작한다
	 * <p>
	 * 
	 * @see SrnCaller#connection
	 * @param isEnable
	 *            연결을 시도할 것인지, 끊을 것인지 여부
	 */
	private synchronized boolean setBound(boolean isEnable) {

		boolean bind = false;

		try {
			// Enabling acts only when no service is attached and the class is not yet bound;
			// otherwise bind stays false.
			if (isEnable && service == null && !bound) {

				bind = context.bindService(new Intent(SERVICE_ACTION),
						connection, Context.BIND_AUTO_CREATE);

				// On a false result the connection is unbound and false is returned before bound
				// or the timer changes.
				if (!bind) {
					context.unbindService(connection);
					return bind;
				}

				bound = true;
				setTimerEnabled(bound);
			} else if (!isEnable && service != null && bound) {
				
				context.unbindService(connection);
				bound = false;
				setTimerEnabled(bound);
				service = null;
			}
			
		} catch (Exception e) {
			// Any exception from binding or unbinding is logged and reported as false.
			Logger.error(logTag, "bind error : " + e.getLocalizedMessage());
			bind = false;
		}

		// True only after a successful bindService call; the disable branch returns false.
		return bind;
	}

	public static final int OP_SET_ARGS = 11;

	/**
	 * 전송 옵션 값을 설정한다.
	 */
	@Override
	public final boolean sendOptions() throws RemoteException {

		Logger.info(logTag, String.format(
				"set opArgs: 3gbuf.%d, wifibuf.%d, bigArea.%d, to3GCheckArea.%d, to3GState.%d\n",
				4096, 16384, 75,
				500, 200));
		
		boolean send = false;

		// Opcode 7 is followed by nine fixed ints. Each putInt returns the next offset, and the
		// final offset becomes the byte count passed to sendBytes.
		byte[] buf = new byte[128];
		int l = 1;

		buf[0] = 7;

		l = ByteBufferWriter.putInt(4096, buf, l);
		l = ByteBufferWriter.putInt(16384, buf, l);
		l = ByteBufferWriter.putInt(75, buf, l);
		l = ByteBufferWriter.putInt(500, buf, l);
		l = ByteBufferWriter.putInt(200, buf, l);
		l = ByteBufferWriter.putInt(40, buf, l);
		l = ByteBufferWriter.putInt(3072, buf, l);
		l = ByteBufferWriter.putInt(16384, buf, l);
		l = ByteBufferWriter.putInt(32768, buf, l);

		// Success means the service reported more than zero bytes.
		send = service.sendBytes(buf, l) > 0;

		return send;
	}

	/**
	 * 서버 주소를 연결 정보로 전송한다.
	 * 
	 * @throws RemoteException
	 * @throws UnsupportedEncodingException 
	 */
	@Override
	public final void sendLocalInfo() throws RemoteException, UnsupportedEncodingException {

		// When a service is attached, sends the gateway's server address through the same
		// three-message sequence as sendPhoneInfo.
		if (service != null) {
			Gateway.getInstance();
			sendConnectionInfo(Gateway.getServerAddress());
		}
	}

	@Override
	public final void sendPhoneInfo() throws RemoteException, UnsupportedEncodingException{
		
		if(service != null){
			sendConnectionInfo(ConnectionInfoHolder.getInstance().getConnectionUrl());
		}
	}

	/**
	 * 재연결 후 새 세션 정보를 전송하고 저장된 재연결 정보를 지운다.
	 * 
	 * @throws RemoteException
	 * @throws AgentConnectException
	 * @throws UnsupportedEncodingException
	 */
	@Override
	public final void resetConnection() throws RemoteException, AgentConnectException, UnsupportedEncodingException {

		if(service != null){
			ConnectionInfo ci = new ConnectionInfo();
			// reconnect fills sessionParams, which is then sent as the connection string.
			ci.reconnect();
			String newSession = ci.sessionParams;

			// The saved reconnect data is cleared before sending, so it is gone even if
			// sendConnectionInfo throws.
			clearReconnectInfo();

			sendConnectionInfo(newSession);
		}
	}

	/**
	 * Clear saved reconnect info
	 */
	private static void clearReconnectInfo() {

		// The four keys are overwritten with empty strings rather than removed; commit writes them
		// synchronously.
		SharedPreferences p = AppContextHolder.context.getSharedPreferences("reconnect.info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = p.edit();

		edit.putString("connurl", "");
		edit.putString("roomid", "");
		edit.putString("agentid", "");
		edit.putString("guid", "");
		edit.commit();
	}

	/**
	 * 스크린 상태를 설정한다.
	 * 
	 * @param opData
	 * @throws RemoteException
	 */
	@Override
	public final boolean sendState(int opData) throws RemoteException {
		boolean send = false;

		if (service != null) {
			byte[] buf = new byte[16];
			int l = 1;
			// Opcode 1, then the caller's opData, then the fixed value -0x51.
			buf[0] = 1;

			l = ByteBufferWriter.putInt(opData, buf, l);
			l = ByteBufferWriter.putInt(-0x51, buf, l);
			send = service.sendBytes(buf, l) > 0;
		}
		return send;
	}

	private void setTimerEnabled(boolean enabled) {
		
		// Any running timer is cancelled first, so repeated calls never leave two tasks polling.
		if(timer != null){
			timer.cancel();
			timer  = null;
		}
		
		if (enabled) {
			// The display is fetched once and reused by ScreenRotationTask through owner.display.
			if(display == null)
				display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			ScreenRotationTask task = new ScreenRotationTask(this);
			timer = new Timer();
			// The first check runs after 100 ms, then one runs every 500 ms.
			timer.schedule(task, 100L, 500L);
		}
	}

	/**
	 * 패키지 이름, prefix, 연결 정보를 차례로 전송한다.
	 * 
	 * @throws UnsupportedEncodingException 
	 */
	private void sendConnectionInfo(String connectionUrl) throws RemoteException, UnsupportedEncodingException {

		// The URL's UTF-8 byte count plus 4 sizes the shared buffer; for example, a 16-byte URL
		// gives a 20-byte array.
		final int extraDataLength = connectionUrl
				.getBytes("UTF-8").length;

		// The package name goes out first as its own opcode 14 message.
		sendPackageName();

		byte[] buf = new byte[extraDataLength + 4];
		
		{

			int offset = 1;

			// Opcode 4 carries the fixed prefix. The same buffer is then reused for opcode 2 with
			// the URL, each time restarting at offset 1 and sending only up to the returned
			// offset. Both sendBytes results are ignored.
			buf[0] = 4;

			final String prefixId = "com.raltetix.rs";
			
			offset = ByteBufferWriter.putString(buf, offset, prefixId);

			service.sendBytes(buf, offset);

		}

		{

			int offset = 1;

			buf[0] = 2;

			offset = ByteBufferWriter.putString(buf, offset, connectionUrl);

			service.sendBytes(buf, offset);
		}
	}

	@Override
	public final boolean enableScreenUpdate(boolean enabled)
			throws RemoteException {
		Logger.info(logTag, "screen enable update: " + enabled);
		boolean send = false;

		byte[] buf = new byte[8];

		int l = 1;

		// Opcode 9 followed by 1 or 0 for the flag.
		buf[0] = OP_ENABLE_UPDATE;

		l = ByteBufferWriter.putInt(enabled ? 1 : 0, buf, l);

		send = service.sendBytes(buf, l) > 0;

		return send;
	}

	@Override
	public final boolean setUpdateEnabled(boolean enabled)
			throws RemoteException {
		Logger.info(logTag, CallerInfo.getCallerName() + enabled);
		boolean send = false;

		byte[] buf = new byte[8];

		int l = 1;

		// Opcode 10 followed by 1 or 0; it differs from enableScreenUpdate only in the opcode.
		buf[0] = OP_ENABLE_SCREEN;

		l = ByteBufferWriter.putInt(enabled ? 1 : 0, buf, l);

		send = service.sendBytes(buf, l) > 0;

		return send;
	}

	private boolean sendPackageName() throws RemoteException {

		boolean sent = false;

		String prefixId = context.getPackageName();
		Logger.info(logTag, CallerInfo.getCallerName() + prefixId);
		byte[] buf = new byte[128];

		int l = 1;

		// Opcode 14 followed by this app's own package name.
		buf[0] = OP_PACKAGE;

		l = ByteBufferWriter.putString(buf, l, prefixId);

		sent = service.sendBytes(buf, l) > 0;

		return sent;
	}


	private static final int OP_ROTATE = 6;

	/**
	 * device rotation in degrees
	 * 
	 * @param rotationDegree
	 * @throws RemoteException
	 */
	public static boolean sendRotation(int rotationDegree)
			throws RemoteException {
		boolean send = false;

		// Sends only when a service is attached and ServiceBinder reports connected. Otherwise it
		// returns false without throwing, and ScreenRotationTask then still records the
		// orientation.
		if (service != null && ServiceBinder.connected) {
			Logger.info(TAG, "screen rotate: " + rotationDegree);
			byte[] buf = new byte[8];
			int l = 1;

			buf[0] = OP_ROTATE;

			// Degrees are sent as an int after opcode 6, for example 270 for orientation 3.
			l = ByteBufferWriter.putInt(rotationDegree, buf, l);
			send = service.sendBytes(buf, l) > 0;
		}

		return send;
	}

	@Override
	public final boolean acceptFile(String id, ScreenOptions opt) {
		return true;
	}

	@Override
	public final ParcelFileDescriptor openDescriptor(String remotePath) {
		return null;
	}

	/**
	 * 버퍼의 첫 바이트를 0 으로 설정하여 전송한다.
	 * 
	 * @param ftpres
	 *            전송하려는 명령 버퍼
	 * @param length
	 *            전송할 버퍼의 길이
	 * @return 전송 성공이면 true 를 반환한다
	 * @throws RemoteException
	 */
	@Override
	public final boolean sendCommand(byte[] ftpres, int length) throws RemoteException {
		boolean send = false;

		if (service != null) {
			// Overwrites the caller's first byte with opcode 0, so the payload is whatever the
			// caller placed from index 1 on.
			ftpres[0] = 0;
			send = service.sendBytes(ftpres, length) > 0;
		}
		return send;
	}

	/**
	 * 버퍼의 첫 바이트를 12 로 설정하여 전송한다.
	 * 
	 * @param buf
	 *            전송할 버퍼
	 * @param length
	 *            전송할 버퍼의 길이
	 * @return 전송에 성공했는지 여부
	 * @throws RemoteException
	 */
	@Override
	public final boolean sendRaw(byte[] buf, int length) throws RemoteException {

		boolean send = false;
		int l = 1;

		if (service != null) {
			// Opcode 12 replaces the caller's first byte. The length is sent as given, and the
			// initial 1 in l is never used.
			buf[0] = OP_PARAM_TWELVE;
			l = length;
			send = service.sendBytes(buf, l) > 0;
		}

		return send;
	}

	private static final int OP_FTP_DATA = 7;

	public static final int OP_CHANNEL_THREE = 3;

	private static final int OP_ENABLE_UPDATE = 9;

	public static final int OP_PARAM_TWELVE = 12;
	public static final int OP_PARAM_ELEVEN = 11;

	public static final int OP_PARAM_THIRTEEN = 13;

	public static final int OP_PACKAGE = 14;

	static void forwardFtpData(byte[] data, int offset) {
		// Subtracting 4 leaves out the int code that SrnCallback read at offset 0.
		Logger.debug(TAG, String.format("ftp-channel data: %dByte", data.length
				- 4));
		// Code 7 payloads are written to the binder's ftp channel, starting at the given offset.
		ServiceBinder.peekInstance().ftpChannel.write(data, offset);
	}

	static void forwardStreamData(byte[] data, int offset) {
		// Code 4 payloads are written to the binder's connector, starting at the given offset.
		ServiceBinder.peekInstance().connector.write(data, offset);
	}

	@Override
	public final boolean isBusy() {
		return false;
	}

	@Override
	public final boolean isReady() {
		// bound turns true as soon as bindService succeeds, but service is set only in
		// onServiceConnected, so this stays false until the binder arrives.
		return bound && service != null;
	}

	@Override
	public final void stop() {
		
		// The one-byte opcode 3 message goes out only when ServiceBinder reports connected, a
		// service is attached and the last sendText got a non-negative result. A RemoteException
		// is printed and ignored.
		if (ServiceBinder.connected && service != null) { 
			
			if (this.sent) {
				final byte[] err = new byte[1];
				
				err[0] =  OP_CHANNEL_THREE;  
				try {
					service.sendBytes(err, 1);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Runs in every case, but setBound(false) acts only while a service is attached and bound.
		setBound(false);
	}

	@Override
	public final void setListener(ScreenListener listener) {
		this.listener = listener;
	}
	
}
