/*
 * Client side of the screen service. It binds to the service through an Intent action, then
 * encodes each command as a byte array: the first byte is an opcode and ByteBufferWriter writes
 * the values after it, and the array goes to sendBytes. The bound interface and the bind flag are
 * static fields shared with ScreenServiceConnection, which fills in the interface once the bind
 * completes; until then most senders return false or do nothing. Binding starts in the constructor
 * along with a timer that polls display orientation, and unbinding cancels that timer and drops
 * the interface. Service events arrive through ScreenEventHandler.
 */
package com.raltetix.engine.screen;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.Display;
import android.view.WindowManager;

import com.raltetix.rs.api.ScreenControlApi;
import com.raltetix.rs.config.ScreenOptions;
import com.raltetix.rs.exception.AgentConnectException;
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

public final class ScreenServiceCaller
        implements ScreenControlApi {

    public static final String TAG = "SrnCaller";

    /**
     * 입력을 전달하는 코드
     */
    public static final int CMD_INPUT = 0;
    public static final int CMD_SCREEN_INFO = 0x0b;
    /**
     * 화면 연결을 중지하는 코드
     */
    public static final int CMD_STOP = 3;
    /**
     * API를 사용할때 return 값을 error로 전달받은 경우
     */
    public static final int RESULT_ERROR = -1;
    public static final byte CMD_CAPTURE = 8;
    public static final int CMD_SCREEN_STATE = 0x0a;
    public static final int CMD_RECONNECT = 0x0b;
    /**
     * screen 관련 처리하는 코드.
     */
    public static final int CMD_CONTROL = 0x0c;

    private static final int CMD_SCREEN_ENABLE = 9;
    private static final int CMD_ROTATE = 6;
    private static final int CMD_SET_OPTIONS = 7;
    public static final int CMD_KEY = 0x0d;

    public static final int CMD_SET_PACKAGE = 0x0e;


    private final String logTag = TAG;

    private static final int STATE_IDLE = 0;
    private static final int STATE_BINDING = 1;
    private static final int STATE_READY = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_CLOSED = 4;

    /**
     * Static and shared: ScreenServiceConnection sets and clears it, and notifyRotation reads it
     * without an instance. Null means not yet connected or disconnected.
     */
    static ScreenService service;
    /**
     * Set as soon as a bind is requested, before the connection callback fires, so it can be true
     * while service is still null.
     */
    static boolean bound;

    private Context context;

    /**
     * Receives every event code that ScreenEventHandler does not forward to a channel.
     */
    Handler handler;

    /**
     * Records whether the last start reply was non-negative; stop sends CMD_STOP only when it is
     * true.
     */
    private boolean lastSendOk;

    /**
     * Action of the bind Intent; setServiceInfo replaces it for later binds only, since the
     * constructor has already used the current value.
     */
    private static String serviceAction = "rsup.service.screen";
    private ScreenListener listener = null;


    /**
     * 화면 서비스에 바인딩을 요청한다.
     *
     * @param context 서비스를 제어할 컨텍스트
     * @param callerHandler 처리되지 않은 이벤트를 전달받을 핸들러
     */
    private ScreenServiceCaller(Context context, Handler callerHandler) {
        this.context = context;
        this.handler = callerHandler;
        // Field initializers, including eventHandler and connection, run before this body, so the
        // ServiceConnection passed to bindService already exists.
        this.bindRequested = updateBinding(true);
    }

    @Override
    public final boolean isBindRequested() {
        return this.bindRequested;
    }

    @Override
    public final void setServiceInfo(final String action, final String name, final String version) {
        serviceAction = action;
    }

    @Override
    public final ScreenSession getSession() {
        return null;
    }

    @Override
    public final boolean start(final String param) {
        Logger.info(logTag, param);

        // Without a connected service nothing is sent and false is returned.
        if (service == null) return false;

        boolean result = true;

        try {
            final int res = service.sendText(param);
            // A negative reply still leaves result true; it only clears lastSendOk, which makes
            // stop skip CMD_STOP.
            lastSendOk = (res >= 0);
            Logger.info(logTag,
                    (lastSendOk ? "success" : "fail"));
        } catch (final RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private boolean bindRequested = false;
    /**
     * Synchronized so that the checks and updates of bound and service happen as one step. Binding
     * happens only when nothing is bound or connected, and it also starts orientation polling.
     * Unbinding happens only when both are set, and it stops polling and nulls service. Any other
     * combination does nothing. The result is the bindService return value on the bind path and
     * false on every other path, including when an exception is caught and logged.
     */
    private synchronized boolean updateBinding(final boolean bind) {
        boolean result = false;
        try {
            if (bind && service == null && !bound) {
                result = context.bindService(
                        new Intent(serviceAction),
                        connection,
                        Context.BIND_AUTO_CREATE);
                bound = true;

                setOrientationPolling(true);

                return result;
            }
            if (!bind && service != null && bound) {
                context.unbindService(connection);
                bound = false;

                setOrientationPolling(false);

                service = null;

                return result;
            }
            return result;
        } catch (final Exception e) {
            Logger.error(logTag, "bind error : " + e.getLocalizedMessage());
        }
        return result;
    }

    @Override
    public final boolean setOptions() throws RemoteException {
        // Values written in order after opcode CMD_SET_OPTIONS: 4<<10 = 4096, 16<<10 = 16384, 75,
        // 500, 200, then 8*5 = 40, 3<<10 = 3072, 16<<10 = 16384 and 4096<<3 = 32768.
        final int buf3Gn = 4 << 10;
        final int bufWifin = 16 << 10;
        final int bigAreaPersentage = 75;
        final int to3GCheckArea = 500;
        final int to3GState = 200;

        Logger.debug(logTag, String.format("set opArgs: 3gbuf.%d, wifibuf.%d, bigArea.%d, to3GCheckArea.%d, to3GState.%d\n",buf3Gn, bufWifin, bigAreaPersentage, to3GCheckArea, to3GState));

        byte[] params = new byte[128];

        params[0] = CMD_SET_OPTIONS;

        int index = 1;
        index = ByteBufferWriter.writeInt(buf3Gn, params, index);
        index = ByteBufferWriter.writeInt(bufWifin, params, index);
        index = ByteBufferWriter.writeInt(bigAreaPersentage, params, index);
        index = ByteBufferWriter.writeInt(to3GCheckArea, params, index);
        index = ByteBufferWriter.writeInt(to3GState, params, index);
        index = ByteBufferWriter.writeInt(8 * 5, params, index);
        index = ByteBufferWriter.writeInt(3 << 10, params, index);
        index = ByteBufferWriter.writeInt(16 << 10, params, index);
        index = ByteBufferWriter.writeInt(4096 << 3, params, index);

        // Each writeInt returns the position after what it wrote, so index is the number of bytes
        // to send. Success means sendBytes returned more than 0. There is no null check, so this
        // needs a connected service.
        return service.sendBytes(params, index) > 0;
    }

    /**
     * Static so OrientationPollTask can call it. It sends nothing and returns false unless the
     * service is bound and ServiceBinder reports a connection; a RemoteException from the send
     * reaches the caller.
     */
    public static boolean notifyRotation(final int rotation) throws RemoteException {
        boolean result = false;
        if (service != null && ServiceBinder.connected) {
            Logger.debug(TAG, "screen rotate: " + rotation);
            final byte[] param = new byte[8];
            param[0] = CMD_ROTATE;
            int idx = ByteBufferWriter.writeInt(rotation, param, 1);
            result = service.sendBytes(param, idx) > 0;
        }
        return result;
    }

    @Override
    public final boolean configure(final String message, final ScreenOptions options) {
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(final String message) {
        return null;
    }


    @Override
    public final boolean sendInput(byte[] param, int length) throws RemoteException {
        boolean result = false;
        if (service != null) {
            // Overwrites byte 0 of the caller's array with the opcode, so callers must leave that
            // byte free for it and count it in length. sendControl below follows the same rule.
            param[0] = CMD_INPUT;
            result = service.sendBytes(param, length) > 0;
        }
        return result;
    }

    @Override
    public final boolean sendControl(final byte[] param, int length) throws RemoteException {
        boolean result = false;
        if (service != null) {
            param[0] = CMD_CONTROL;
            result = service.sendBytes(param, length) > 0;
        }
        return result;
    }

    @Override
    public final void stop() {
        if (service != null) {
            // CMD_STOP goes only to a service that accepted the last start. Unbinding follows
            // either way, and a RemoteException on the stop byte does not prevent it.
            if (lastSendOk) {
                try {
                    service.sendBytes(new byte[]{CMD_STOP}, 1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            updateBinding(false);
        }
    }


    /**
     * Sends three packets in order: the app package name, opcode 4 with a fixed name string, then
     * opcode 2 with the gateway server address. Replies from sendBytes are not checked. A
     * RemoteException becomes AgentConnectException code 20013, and with no service the method
     * returns without sending.
     */
    @Override
    public final void connect() throws AgentConnectException {
        if (service != null) {
            Gateway.getInstance();

            String serverAddress = Gateway.getServerAddress();
            int udsLength = 0;
            try {
                udsLength = serverAddress.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                sendPackageName();
                // Sizes the packet as the address's UTF-8 byte count plus 4; a 20-byte address
                // gives a 24-byte packet. If encoding fails the length stays 0 and the packet is 4
                // bytes.
                udsLength += 4;
                byte[] packet = new byte[udsLength];
                packet[0] = 4;
                int index = 1;
                index = ByteBufferWriter.writeString(packet, index, "com.raltetix.rs");
                service.sendBytes(packet, index);
                Logger.info(TAG, "JNI_SetInputUdsAddress error");

                // 같은 버퍼를 재사용하여 접속 정보를 전달한다.
                packet[0] = 2;
                // Writing restarts at position 1, after the new opcode, so earlier bytes past the
                // new string's end are left in the buffer but are not sent, because only next
                // bytes go out.
                int next = 1;
                next = ByteBufferWriter.writeString(packet, next, serverAddress);
                service.sendBytes(packet, next);
                Logger.info(TAG, "JNI_AgentConnect error");

            } catch (RemoteException e) {
                throw new AgentConnectException(this, 20013, e);
            }
        }
    }

    /**
     * Overwrites the four reconnect keys with empty strings; commit writes them synchronously.
     */
    private static void clearReconnectInfo() {
        SharedPreferences cache = AppContextHolder.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cache.edit();
        editor.putString("connurl", "");
        editor.putString("roomid", "");
        editor.putString("agentid", "");
        editor.putString("guid", "");
        editor.commit();
    }

    @Override
    public final void connectClient() throws AgentConnectException {
        if (service != null) {

            String cileintPacket = ConnectionInfoHolder.getInstance().getClientPacket();

            int udsLength = 0;
            try {
                udsLength = cileintPacket.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                sendPackageName();
                udsLength += 4;
                byte[] packet = new byte[udsLength];
                packet[0] = 4;
                int index = 1;
                index = ByteBufferWriter.writeString(packet, index, "com.raltetix.rs");
                service.sendBytes(packet, index);
                Logger.info(TAG, "JNI_SetInputUdsAddress error");

                packet[0] = 2;
                int next = 1;
                next = ByteBufferWriter.writeString(packet, next, cileintPacket);
                service.sendBytes(packet, next);
                Logger.info(TAG, "JNI_AgentConnect error");

            } catch(RemoteException e) {
                Logger.error(TAG, "connect error");
                throw new AgentConnectException(this, 20013, e);
            }
        }
    }

    @Override
    public final void reconnect() throws AgentConnectException {
        if (service != null) {
            ConnectionInfo info = new ConnectionInfo();
            info.reconnect();

            String connectPacket = info.sessionParams;

            SharedPreferences cache = AppContextHolder.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = cache.edit();
            editor.putString("connurl", "");
            editor.putString("roomid", "");
            editor.putString("agentid", "");
            editor.putString("guid", "");
            editor.commit();

            int udsLength = 0;
            try {
                udsLength = connectPacket.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                sendPackageName();
                udsLength += 4;
                byte[] packet = new byte[udsLength];
                packet[0] = 4;
                int index = 1;
                index = ByteBufferWriter.writeString(packet, index, "com.raltetix.rs");
                service.sendBytes(packet, index);
                Logger.info(TAG, "JNI_SetInputUdsAddress error");

                packet[0] = 2;
                int next = 1;
                next = ByteBufferWriter.writeString(packet, next, connectPacket);
                service.sendBytes(packet, next);
                Logger.info(TAG, "JNI_AgentConnect error");

            } catch(RemoteException e) {
                Logger.error(TAG, "connect error");
                throw new AgentConnectException(this, 20013, e);
            }
        }
    }

    @Override
    public final boolean setRate(int rate) throws RemoteException {
        boolean result = false;
        if (service != null) {
            // Opcode 1, then the rate, then a fixed -81, in a 16-byte buffer; only the written
            // bytes are sent.
            byte[] param = new byte[16];
            param[0] = 1;

            int index = 1;
            index = ByteBufferWriter.writeInt(rate, param, 1);
            index = ByteBufferWriter.writeInt(-81, param, index);

            result = service.sendBytes(param, index) > 0;
        }
        return result;

    }

    @Override
    public final boolean setScreenEnabled(final boolean isCaptureScreen) throws RemoteException {
        Logger.debug(TAG, "screen enable update: " + isCaptureScreen);
        byte[] param = new byte[8];
        param[0] = CMD_SCREEN_ENABLE;
        // The flag is encoded as int 1 or 0 after opcode CMD_SCREEN_ENABLE. Like setFullScreen
        // below, this needs a connected service because there is no null check.
        int idx = ByteBufferWriter.writeInt((isCaptureScreen ? 1 : 0), param, 1);
        return service.sendBytes(param, idx) > 0;
    }


    @Override
    public final boolean setFullScreen(final boolean isFullScreen) throws RemoteException {
        Logger.debug(TAG, CallerInfo.getMethodName() + isFullScreen);
        byte[] param = new byte[8];
        param[0] = CMD_SCREEN_STATE;
        int idx = ByteBufferWriter.writeInt((isFullScreen ? 1 : 0), param, 1);
        return service.sendBytes(param, idx) > 0;
    }

    @Override
    public final boolean execute(final String message) {
        return false;
    }

    /**
     * Called at the start of each connect variant. It sends this app's package name after opcode
     * CMD_SET_PACKAGE in a 128-byte buffer, so the name must fit in that buffer.
     */
    private boolean sendPackageName() throws RemoteException {
        String message = context.getPackageName();
        Logger.debug(TAG, CallerInfo.getMethodName() + message);
        byte[] param = new byte[128];
        param[0] = CMD_SET_PACKAGE;
        int idx = ByteBufferWriter.writeString(param, 1, message);
        return service.sendBytes(param, idx) > 0;
    }

    /**
     * Passed to the service by ScreenServiceConnection when the bind completes, so events reach
     * this instance.
     */
    ScreenCallback eventHandler = new ScreenEventHandler(this);

    private static void sendControlData(final byte[] array, final int length) {
        ServiceBinder.peekInstance().connector.send(array, length);
    }

    private static void sendFtpData(final byte[] array, final int length) {
        Logger.info(TAG, String.format("ftp-channel data: %dByte", array.length - 4));
        ServiceBinder.peekInstance().ftpChannel.send(array, length);
    }

    /**
     * Kept as a field so that unbindService receives the same object that was passed to
     * bindService.
     */
    private ServiceConnection connection = new ScreenServiceConnection(this);

    @Override
    public final boolean isConnected() {
        // True only once the connection callback has stored the interface while a bind is active.
        return (bound && service != null);
    }

    /**
     * Together with display, this is read by OrientationPollTask through its owner reference.
     */
    Timer orientationTimer;
    Display display;
    /**
     * Any running timer is cancelled first, so at most one poll timer exists. Starting looks up
     * the default display once and caches it, then polls after 100 ms and every 500 ms after that.
     */
    private void setOrientationPolling(final boolean start) {
        if (orientationTimer != null) {
            orientationTimer.cancel();
            orientationTimer = null;
        }
        if (start) {
            if (display == null) {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
            }
            orientationTimer = new Timer();
            orientationTimer.schedule(
                    new OrientationPollTask(this),
                    100, 500);
        }
    }

    @Override
    public final void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isSupported() {
		return false;
	}

    @Override
    public final List getList() {
        Context c = AppContextHolder.context;
        return AppContextHolder.getList(c);
    }

    @Override
    public final boolean send(String action, String data) {
        return false;
    }
}
