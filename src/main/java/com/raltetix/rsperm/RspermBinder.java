/*
 * Binds to a service named by a ScreenSession's package and class, then drives it by writing small
 * byte packets, each led by an opcode byte, through the IDummy remoteService: options, connection
 * URLs, rotation, input, screen state and shutdown. Binding starts in the constructor, but the
 * shown methods never assign remoteService except to clear it on unbind, so most senders check it
 * for null and loadLibrary waits for it. Incoming data reaches the static forwarders and
 * receiveChunk through SrnCodeHandler, and chunk reassembly state and isServiceBound are static,
 * shared by every instance. While bound outside vdo mode, a Timer runs OrientationWatcher; destroy
 * sends a shutdown packet, stops the screen capturer and unbinds.
 */
package com.raltetix.rsperm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.raltetix.commons.virtualdisplay.ScreenCapturer;
import com.raltetix.commons.virtualdisplay.VirtualDisplayController;
import com.raltetix.commons.virtualdisplay.VirtualDisplayImpl;
import com.raltetix.rs.control.ScreenControlApi;
import com.raltetix.rs.bootstrap.ConnectionInfo;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.bootstrap.Gateway;
import com.raltetix.rs.bind.ScreenListener;
import com.raltetix.rs.bind.ScreenSession;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.screen.ScreenOptions;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.AppUtil;
import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;

import lombok.SneakyThrows;

public final class RspermBinder implements ScreenControlApi {

    public static final String TAG = "BindSrnCaller";

    private final String logTag = "BindSrnCaller";

    private static final int OPT_ONE = 1;
    private static final int OPT_ONE_ALT = 1;

    private static final byte FLAG_FALSE = 0;
    private static final byte FLAG_TRUE = 1;

    private static final int BUFFER_SIZE_64 = 64;

    public static final int OP_SET_ARGS = 0x0b;
    public static final int OP_ROTATE_LOCK = 0x03;

    private static final int OP_DEFAULT_ZERO = 0x00;
    private static final int OP_DEFAULT_ONE = 0x01;

    public static final int OP_TEN = 0x0a;
    public static final int OP_ELEVEN = 0x0b;
    public static final int OP_TWELVE = 0x0c;
    public static final int OP_THIRTEEN = 0x0d;
    public static final int OP_FOURTEEN = 0x0e;
    public static final int OP_FIFTEEN = 0x0f;
    public static final int OP_SIXTEEN = 0x10;

    public static final int RESULT_ERROR = -1;
    public static final int RESULT_OK = 0;

    public static final int OP_HEADER_THREE = 0x03;
    public static final byte OP_BYTE_EIGHT = 0x08;
    public static final int OP_EIGHTEEN = 0x12;

    public static final int VERSION_CODE_MIN = 316;

    private final String libPathDefault = "/data/local/tmp/libpsrn.so";
    private final String libPathNtt = "/data/local/tmp/libpsrnntt.so";
    private final String libPathSony = "/data/local/tmp/libpsrnsony.so";

    private final boolean debugFlag = false;

    private static final int OP_CODE_ZERO = 0x0000;
    private static final int OP_CODE_ONE = 0x0001;
    private static final int OP_CODE_TWO = 0x0002;
    private static final int OP_CODE_FOUR = 0x0004;
    private static final int OP_CODE_SIX = 0x0006;
    private static final int OP_CODE_SEVEN = 0x0007;
    private static final int OP_CODE_NINE = 0x0009;

    /**
     * Session whose packageName and className name the service to bind and whose versionCode
     * selects how getRunningProcesses lists processes.
     */
    private ScreenSession connectionInfo;
    ScreenListener codeListener = null;
    private ActivityManager activityManager;

    Context context;
    private boolean bound, isLoaded;
    /**
     * Static, so it is shared by all instances: a bind made by one instance blocks a second bind
     * from any other until it is unbound.
     */
    static boolean isServiceBound = false;

    IDummyCallback handlerCallback;

    private final int timeoutSeconds = 30;

    BitmapRotator stretchCallback;
    ScreenCapturer driver;

    /**
     * Reassembly state for receiveChunk: bytes copied so far and the total announced by the first
     * chunk.
     */
    static int receivedLength, expectedLength;
    static byte[] receiveBuffer;
    /**
     * Set by sendRequest through an instance reference, yet static, so the last request's listener
     * receives every completed chunked payload.
     */
    static ScreenOptions listener;

    Timer timer;
    IDummy remoteService;

    /**
     * Unlike the public constructor, this one fetches no ActivityManager and reads no package info
     * before binding.
     */
    private RspermBinder(Context context, Handler handler) {
        handlerCallback = new SrnCodeHandler(this);

        this.context = context;
        this.handler = handler;
        bound = bindOrUnbind(true);
    }

    public RspermBinder(Context context, Handler h, ScreenSession info) {

        handlerCallback = new SrnCodeHandler(this);
        this.context = context;
        this.handler = h;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {

            // The target package is looked up first; if it is not installed, the exception is
            // thrown before the session copy below is made, so connectionInfo stays null and the
            // bind attempt cannot name a service and leaves bound false.
            PackageInfo pkgInfo = this.context.getPackageManager().getPackageInfo(info.packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // connectionInfo is always null this early, so a fresh session copy is made from the
            // passed info and only versionCode is filled from the package.
            if (connectionInfo == null) {
                connectionInfo = new ScreenSession(info.appName, info.packageName, info.className);
            }

            if (pkgInfo != null) {
                connectionInfo.versionCode = pkgInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // serviceConnection is a field initializer, and those run before the constructor body, so
        // it is already set when this bind uses it.
        bound = bindOrUnbind(true);
    }

    @Override
    public final boolean isBound() {
        return bound;
    }

    @Override
    public final ScreenSession getSession() {
        return connectionInfo;
    }

    private ServiceConnection serviceConnection = new BindConnection(this);

    /**
     * Creates a session only when none exists; an existing session keeps its names and only has
     * its versionCode refreshed.
     */
    private void updatePackageInfo(ScreenSession info) {
        PackageInfo pkgInfo;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(info.packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (connectionInfo == null) {
                connectionInfo = new ScreenSession(info.appName, info.packageName, info.className);
            }

            if (pkgInfo != null) {
                connectionInfo.versionCode = pkgInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setPackageInfo(String app, String pkg, String cls) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (connectionInfo == null) {
                connectionInfo = new ScreenSession(app, pkg, cls);
            }
            if (pkgInfo != null) {
                connectionInfo.versionCode = pkgInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final boolean loadLibrary(String str) {
        // Polls every 100 ms for remoteService: the check with i at 51 fails, so it gives up after
        // 51 sleeps, about 5.1 seconds; interrupts are swallowed and the wait goes on.
        short i = 0;
        while (remoteService == null) {
            Logger.info(logTag, "Bind waiting : " + i);

            if (i > 50) {
                Logger.error(logTag, "Bind failed");
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }

            i++;
            i = (short) i;
        }
        Logger.info(logTag, str + " is loading.");
        boolean found = false;
        try {
            // A negative query result means the library is not loaded; isLoaded is kept because
            // destroy sends the shutdown packet only when it is true.
            isLoaded = remoteService.queryByName(str) < 0 ? false : true;
            Logger.info(logTag, str + " is loaded. : " + isLoaded);
            found = isLoaded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    public final IDummy getRemoteService() {
        return remoteService;
    }

    /**
     * Synchronized so bind and unbind never interleave. It binds only when no remote exists and
     * the static flag is clear, and it unbinds only when both are set; any other call changes
     * nothing. It returns bindService's result on the bind path and false otherwise, and
     * exceptions are logged and also give false.
     */
    private synchronized boolean bindOrUnbind(boolean bindFlag) {

        boolean result = false;
        try {
            if (bindFlag && (remoteService == null && !isServiceBound)) {
                Intent service = new Intent();
                service.setClassName(connectionInfo.packageName, connectionInfo.className);
                result = context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
                if (result) {
                    isServiceBound = true;
                }
                // Orientation polling starts with the bind request even if bindService returned
                // false.
                updateScreenPolling(true);
                return result;
            }
            if (!bindFlag && (remoteService != null && isServiceBound)) {
                Logger.error(logTag, "unbind try");
                context.unbindService(serviceConnection);
                Logger.error(logTag, "unbind end");

                isServiceBound = false;
                updateScreenPolling(false);
                remoteService = null;
            }
        } catch (Exception e) {
            Logger.error(logTag, "bind error : " + e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Packet is one leading byte, then nine ints. Each writeInt returns the next free index, and
     * that index is the length sent. The last two ints derive from the wifi buffer value: 16384
     * and 16384 * 2 = 32768.
     */
    @Override
    public final boolean setOpArgs() throws RemoteException {
        int idx = 0;
        final int[] OP_ARGS = { 4096, 16384, 75, 500, 200 };

        Logger.debug(TAG, String.format("set opArgs: 3gbuf.%d, wifibuf.%d, bigArea.%d, to3GCheckArea.%d, to3GState.%d\n",
                OP_ARGS[0], OP_ARGS[1], OP_ARGS[2], OP_ARGS[3], OP_ARGS[4]));

        byte[] connArgsOption = new byte[128];
        connArgsOption[idx++] = 0x07;
        idx = ByteBufferWriter.writeInt(OP_ARGS[0], connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(OP_ARGS[1], connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(OP_ARGS[2], connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(OP_ARGS[3], connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(OP_ARGS[4], connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(40, connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(3072, connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(OP_ARGS[1], connArgsOption, idx);
        idx = ByteBufferWriter.writeInt(OP_ARGS[1] * 2, connArgsOption, idx);
        // Success is any positive count returned by writeBytes; the same test is used by every
        // sender below.
        return remoteService.writeBytes(connArgsOption, idx) > 0 ? true : false;
    }

    /**
     * Same two-byte packet as the first step of sendConnectionUrl.
     */
    private boolean sendOptionFifteen() throws RemoteException {
        int idx = 0;
        byte[] connArgsOption = new byte[2];
        connArgsOption[idx++] = OP_FIFTEEN;
        connArgsOption[idx++] = 0x01;
        return remoteService.writeBytes(connArgsOption, 2) > 0 ? true : false;
    }

    private boolean sendOsVersionOption() throws RemoteException {
        int idx = 0;

        // The buffer always holds five bytes and all five are sent; the first two branches write
        // the same two bytes, and older SDKs write one, leaving the rest zero.
        byte[] opArgs = new byte[4 + 1];
        opArgs[idx++] = OP_SIXTEEN;
        if (Build.VERSION.SDK_INT >= 14) {
            opArgs[idx++] = 0x41;
            opArgs[idx++] = 0x46;
        } else if (Build.VERSION.SDK_INT >= 10) {
            opArgs[idx++] = 0x41;
            opArgs[idx++] = 0x46;
        } else {
            opArgs[idx++] = 0x46;
        }

        return remoteService.writeBytes(opArgs, 5) > 0 ? true : false;
    }

    @Override
    public final boolean sendRequest(String packageName, ScreenOptions listener) throws RemoteException {

        this.listener = listener;
        // Opcode 30 followed by the raw name bytes with no length prefix or terminator, so the
        // packet length is the name length plus one.
        byte[] res = new byte[packageName.length() + 1];

        res[0] = 30;
        System.arraycopy(packageName.getBytes(), 0, res, 1, packageName.length());
        return remoteService.writeBytes(res, res.length) > 0 ? true : false;
    }

    private boolean setBlurEffectOff() throws RemoteException {
        boolean result = remoteService.setString("sp:debug.switch.blur_effect", "false");
        Logger.error(logTag, "setBlur : " + result);
        return result;
    }

    @Override
    public final ParcelFileDescriptor openDescriptor(String path) throws RemoteException {
        if (remoteService == null) {
            return null;
        }
        // Returns null rather than throwing when unbound; otherwise the path goes to the remote
        // with fixed extra arguments 1, 0 and 0.
        return remoteService.openDescriptor(path, 1, 0, 0);
    }

    public final boolean setScreenRotation(int degree) throws RemoteException {
        // Needs both a remote service and ServiceBinder.connected, unlike most senders, which
        // check only the remote.
        if (remoteService == null || !ServiceBinder.connected) {
            return false;
        }
        Logger.debug("BindSrnCaller", "screen rotate: " + degree);

        byte[] payload = new byte[8];
        int idx = 0;
        payload[idx++] = OP_CODE_SIX;
        idx = ByteBufferWriter.writeInt(degree, payload, idx);
        return remoteService.writeBytes(payload, idx) > 0 ? true : false;
    }

    @Override
    public final boolean sendInput(byte[] payload, int size) throws RemoteException {
        boolean result = false;
        if (remoteService != null) {
            int idx = 0;
            payload[idx++] = OP_DEFAULT_ZERO;
            result = remoteService.writeBytes(payload, size) > 0 ? true : false;
        }
        return result;
    }

    @Override
    public final boolean sendControl(byte[] payload, int size) throws RemoteException {
        boolean result = false;
        if (remoteService != null) {
            int idx = 0;
            payload[idx++] = OP_TWELVE;
            result = remoteService.writeBytes(payload, size) > 0 ? true : false;
        }
        return result;
    }

    @Override
    public final void destroy() {
        // The shutdown sequence runs only while connected or in vdo mode, with a remote present
        // and the library reported loaded; queryState(0) comes before the one-byte shutdown
        // packet.
        if (ServiceBinder.connected || AppUtil.isVdoMode(this.context)) {
            if (remoteService == null) {
                bindOrUnbind(false);
                return;
            }
            if (isLoaded) {
                try {
                    remoteService.queryState(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                final int SHUT_DOWN = 0x03;
                byte[] shutdownEvent = { SHUT_DOWN };

                try {
                    Logger.info(logTag, "start JNI_AgentShutdown");
                    Logger.info(logTag, "end JNI_AgentShutdown (ret) : " + remoteService.writeBytes(shutdownEvent, 1));
                } catch (RemoteException e) {
                    Logger.error(logTag, "Fail JNI_AgentShutdown : " + Log.getStackTraceString(e));
                }
            }
        }

        // Stops the capturer and drops the rotator so a later stretch-rate change builds both
        // again.
        if (driver != null) {
            driver.stop();
            driver = null;
            stretchCallback = null;
        }
        bindOrUnbind(false);
    }

    /**
     * Blanks the four reconnect keys; commit writes synchronously, so they are empty once this
     * returns.
     */
    private static void clearReconnectInfo() {
        SharedPreferences spReconInfo = AppContextHolder.context
                .getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = spReconInfo.edit();
        et.putString("connurl", "");
        et.putString("roomid", "");
        et.putString("agentid", "");
        et.putString("guid", "");
        et.commit();
    }

    private void sendConnectionUrl(String url) throws RemoteException, UnsupportedEncodingException {
        int index = 0;
        int dataLength;

        // In vdo mode a screenchannel parameter is appended, and the length below is measured
        // afterwards, so it includes the suffix.
        if (AppUtil.isVdoMode(context)) {

            Logger.error(logTag, "vdo : true");
            url += "&screenchannel=" + 0;
        }
        dataLength = url.getBytes("UTF-8").length;

        // Order matters: beforeConnect runs, then the two option packets, then the start packet
        // with the URL; the writeBytes results are not checked.
        AppContextHolder.beforeConnect();

        byte[] opArgs = new byte[1 + 1];
        opArgs[index++] = OP_FIFTEEN;
        opArgs[index++] = 0x01;
        remoteService.writeBytes(opArgs, index);

        opArgs = new byte[4 + 1];
        index = 0;
        opArgs[index++] = OP_SIXTEEN;
        if (Build.VERSION.SDK_INT >= 14) {
            opArgs[index++] = 0x41;
            opArgs[index++] = 0x46;
        } else if (Build.VERSION.SDK_INT >= 10) {
            opArgs[index++] = 0x41;
            opArgs[index++] = 0x46;
        } else {
            opArgs[index++] = 0x46;
        }
        remoteService.writeBytes(opArgs, 5);

        int START_SERVICE = 0x02;
        // Sized from the UTF-8 byte count of the final URL, plus room for the opcode byte and what
        // writeString adds.
        byte[] toSend = new byte[4 + dataLength];

        index = 0;
        toSend[index++] = (byte) START_SERVICE;
        index = ByteBufferWriter.writeString(toSend, index, url);

        remoteService.writeBytes(toSend, index);
    }

    @Override
    public final void connect() throws RemoteException, UnsupportedEncodingException {
        if (remoteService == null) {
            return;
        }
        // The instance is requested and discarded; only the static server address is sent.
        Gateway.getInstance();
        sendConnectionUrl(Gateway.getServerAddress());
    }

    @Override
    public final void manualReconnect() throws RemoteException, UnsupportedEncodingException {
        if (remoteService == null) {
            return;
        }

        // Reuses the URL kept by ConnectionInfoHolder instead of asking the gateway again.
        String url = ConnectionInfoHolder.getInstance().getConnectUrl();
        Logger.info("BindSrnCaller", "ConnManager manualReconnect try");
        sendConnectionUrl(url);
        Logger.info("BindSrnCaller", "ConnManager manualReconnect End");
    }

    @Override
    public final void reconnect() throws RemoteException, AgentConnectException, UnsupportedEncodingException {
        if (remoteService == null) {
            return;
        }
        ConnectionInfo connectionInfo = new ConnectionInfo();
        // If reconnect throws AgentConnectException, the method stops before the stored reconnect
        // values are cleared or anything is sent.
        connectionInfo.reconnect();

        SharedPreferences spReconInfo = AppContextHolder.context
                .getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = spReconInfo.edit();
        et.putString("connurl", "");
        et.putString("roomid", "");
        et.putString("agentid", "");
        et.putString("guid", "");
        et.commit();

        // The URL sent is the sessionParams filled by the reconnect call above.
        String url = connectionInfo.sessionParams;
        sendConnectionUrl(url);
    }

    @Override
    public final boolean sendTouchType(int touchType) throws RemoteException {
        boolean isSuccess = false;
        if (remoteService != null) {
            int idx = 0;
            // magic number
            int VAL_X = -81;
            byte[] tBuffer = new byte[16];
            // Opcode 1, then the touch type and the fixed value as ints; sendScaleInfo uses the
            // same opcode with a string body.
            tBuffer[idx++] = OP_DEFAULT_ONE;
            idx = ByteBufferWriter.writeInt(touchType, tBuffer, idx);
            idx = ByteBufferWriter.writeInt(VAL_X, tBuffer, idx);
            isSuccess = (remoteService.writeBytes(tBuffer, idx) > 0 ? true : false);
        }

        return isSuccess;
    }

    /**
     * Any failure, including a missing remote, is logged and reported as RESULT_ERROR, which is
     * -1, instead of thrown.
     */
    int updateScreen(Bitmap bitmap, int requestedWidth, int requestedHeight) {
        try {
            return remoteService.sendBitmap(bitmap, requestedWidth, requestedHeight);
        } catch (Exception e) {
            Logger.error(logTag, "Failed to update screen :: " + e.getMessage());
            return RESULT_ERROR;
        }
    }

    /**
     * Arguments go to the remote in the same order received, density then height then width; any
     * exception becomes false.
     */
    final boolean createVirtualDisplay(String densityKey, int density, int height, int width, Surface surface,
            int flags) {
        try {
            return remoteService.createVirtualDisplay(densityKey, density, height, width, surface, flags);
        } catch (Exception e) {
            Logger.error(logTag, "Failed to create VD :: " + e.getMessage());
            return false;
        }
    }

    @Override
    public final boolean setScreenEnabled(boolean enable) throws RemoteException {
        Logger.debug(logTag, "screen enable update: " + enable);

        // Opcode 9 followed by the flag written as an int, 1 for enabled and 0 for disabled.
        byte[] connArgsOption = new byte[8];
        connArgsOption[0] = OP_CODE_NINE;
        int nextIndex = 1;
        if (enable) {
            nextIndex = ByteBufferWriter.writeInt(FLAG_TRUE, connArgsOption, nextIndex);
        } else {
            nextIndex = ByteBufferWriter.writeInt(FLAG_FALSE, connArgsOption, nextIndex);
        }
        return remoteService.writeBytes(connArgsOption, nextIndex) > 0 ? true : false;
    }

    @Override
    public final boolean updateState(boolean state) throws RemoteException {
        Logger.debug(logTag, CallerInfo.methodName() + state);

        // Same layout as setScreenEnabled, with opcode 10.
        byte[] connArgsOption = new byte[8];
        connArgsOption[0] = OP_TEN;
        int nextIndex = 1;
        if (state) {
            nextIndex = ByteBufferWriter.writeInt(FLAG_TRUE, connArgsOption, nextIndex);
        } else {
            nextIndex = ByteBufferWriter.writeInt(FLAG_FALSE, connArgsOption, nextIndex);
        }
        return remoteService.writeBytes(connArgsOption, nextIndex) > 0 ? true : false;
    }

    private boolean sendPackageName() throws RemoteException {
        // Sends this app's own package name, not the target session's, with opcode 14 in a
        // 128-byte buffer.
        String packageName = context.getPackageName();
        Logger.debug(logTag, CallerInfo.methodName() + packageName);
        byte[] packetName = new byte[128];
        int nextIndex = 0;
        packetName[nextIndex++] = OP_FOURTEEN;
        nextIndex = ByteBufferWriter.writeString(packetName, nextIndex, packageName);
        boolean result = remoteService.writeBytes(packetName, nextIndex) > 0 ? true : false;
        return result;
    }

    /**
     * Called from SrnCodeHandler with offset 4, just past the leading int code; it needs
     * ServiceBinder.peekInstance() to return an instance.
     */
    static void forwardToCodec(byte[] stream, int typeIndex) {
        ServiceBinder.peekInstance().connector.onData(stream, typeIndex);
    }

    static void forwardToFtpChannel(byte[] stream, int typeIndex) {
        // The logged size subtracts the four bytes of the leading code.
        Logger.info(TAG, String.format("ftp-channel data: %dByte", stream.length - 4));
        ServiceBinder.peekInstance().ftpChannel.onData(stream, typeIndex);
    }

    static void forwardToSessionChannel(byte[] payload, int startOffset) {
        ServiceBinder.peekInstance().packetManager.onData(payload, startOffset);
    }

    /**
     * Called with idx 4. The byte there is 0 for a first chunk, which carries the total length as
     * an int and then data. Example: a total of 10 with 6 data bytes leaves receivedLength 6, a
     * later chunk supplies the last 4, and the listener then gets the full buffer. A total of 0
     * delivers an empty buffer at once.
     */
    static void receiveChunk(byte[] chunk, int idx) {
        if (chunk[idx++] == FLAG_FALSE) { // 청크의 시작
            receivedLength = 0;

            // 상대가 보내려고 했던 데이터 길이
            expectedLength = ByteBufferWriter.readInt(chunk, idx);
            idx += 4; // 데이터 시작 지점으로 점프
            // A negative total drops the buffer, so later continuation chunks are ignored until a
            // new first chunk arrives.
            if (expectedLength < 0) {
                receiveBuffer = null;
                return;
            }
            receiveBuffer = new byte[expectedLength];
            // The copy is limited by both the total and the bytes present, so the buffer is never
            // overrun.
            final int len = Math.min(expectedLength, chunk.length - idx);
            System.arraycopy(chunk, idx, receiveBuffer, 0, len);
            receivedLength += len;
        }
        else if (chunk[4] == FLAG_TRUE) { // 청크의 중간
            idx += (4 + 4 + 1);
            if (receiveBuffer == null) {
                return;
            }
            // The copy is limited to the space left in the buffer, so extra bytes past the total
            // are discarded.
            int len = Math.min(expectedLength - receivedLength, chunk.length - idx);
            if (len > 0) {
                System.arraycopy(chunk, 5, receiveBuffer, receivedLength, len);
                receivedLength += len;
            }
        }
        if (receivedLength == expectedLength) {
            if (listener != null) {
                listener.onReceived(receiveBuffer);
            }
        }
    }

    /**
     * Display (Screen) 의 Stretch Rate 변경 (Android N 이상)
     *
     * @param newRate
     */
    void changeScreenStretchRate2(int newRate) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.error(TAG, "Failed to change Screen Stretch Rate :: SDK Version is too low [" + Build.VERSION.SDK_INT
                    + "]");
            return;
        }
        Logger.verbose(TAG, "changeScreenStretchRate() :: " + newRate);
        // The first call builds the rotator and capturer and starts the capturer with a
        // controller; later calls only change the scale and restart the capturer.
        if (stretchCallback == null) {
            stretchCallback = new BitmapRotator(this, newRate);
        } else {
            stretchCallback.setScale(newRate);
        }
        if (driver == null) {
            driver = new ScreenCapturer(context, stretchCallback);
            VirtualDisplayController controller = createStretchDriverCallback();
            driver.start(controller);
        } else {
            driver.restart();
        }
    }

    private VirtualDisplayController createStretchDriverCallback() {
        // Uses VirtualDisplayImpl when AppContextHolder permits it for this package; otherwise
        // SrnVdCallback, which holds this binder.
        if (AppContextHolder.canUseVirtualDisplay(context, context.getPackageName())) {
            return new VirtualDisplayImpl(context);
        } else {
            return new SrnVdCallback(this);
        }
    }

    /**
     * Same cleanup as in destroy; clearing stretchCallback makes the next rate change create a new
     * rotator.
     */
    private void releaseDisplayDriver() {
        if (driver != null) {
            driver.stop();
            driver = null;
            stretchCallback = null;
        }
    }

    private static void stopAgentService() {
        // Sends AgentService a start intent with type close.
        Intent service = new Intent(AppContextHolder.context, AgentService.class);
        service.putExtra("type", "close");
        service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.context.startService(service);
    }

    @Override
    public final boolean isConnected() {
        // Unlike isBound, which only keeps the constructor's bindService result, this needs the
        // static bound flag and a live remote.
        return isServiceBound && remoteService != null;
    }

    Display display;
    private void updateScreenPolling(boolean turnOn) {

        // vdo mode never polls; otherwise any running timer is cancelled first, so at most one
        // timer runs per instance.
        if (AppUtil.isVdoMode(this.context)) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (turnOn) {
            if (display == null) {
                display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            }
            OrientationWatcher mOrientationViewer = new OrientationWatcher(this);
            timer = new Timer();
            // OrientationWatcher first runs after 100 ms and then every 500 ms until polling is
            // turned off.
            timer.schedule(mOrientationViewer, 100, 500);
        }
    }

    @Override
    public final void setScreenListener(ScreenListener l) {
        codeListener = l;
    }

    @Override
    public final boolean initUInput() throws RemoteException {
        if (remoteService == null) {
            return false;
        }
        // From Honeycomb on, this returns true without sending anything; only older versions send
        // opcode 4 with two fixed ints and the display width and height.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
            return true;
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        byte[] buffer = new byte[20];
        int idx = 0;
        // magic number
        final int EVENT_FINGER_MOTION = 0x01;
        final int EVENT_PINCH = 0x41;

        buffer[idx++] = OP_CODE_FOUR;
        idx = ByteBufferWriter.writeInt(EVENT_FINGER_MOTION, buffer, idx);
        idx = ByteBufferWriter.writeInt(EVENT_PINCH, buffer, idx);

        idx = ByteBufferWriter.writeInt(outMetrics.widthPixels, buffer, idx);
        idx = ByteBufferWriter.writeInt(outMetrics.heightPixels, buffer, idx);
        Logger.info("UInputCaller", "" + remoteService);
        return remoteService.writeBytes(buffer, idx) > 0 ? true : false;
    }

    @Override
    public final boolean sendScaleInfo(String scaleInfo) throws RemoteException {
        if (remoteService != null) {
            int idx = 0;
            // Opcode 1 followed by the string in a 512-byte buffer.
            byte[] buffer = new byte[512];
            buffer[idx++] = OP_DEFAULT_ONE;
            idx = ByteBufferWriter.writeString(buffer, idx, scaleInfo);
            return remoteService.writeBytes(buffer, idx) > 0 ? true : false;
        }

        return false;
    }

    public final boolean sendOptionEighteen() throws RemoteException {
        boolean isSuccess = false;
        if (remoteService != null) {
            int idx = 0;
            byte[] buffer = new byte[1];
            buffer[idx++] = OP_EIGHTEEN;
            isSuccess = remoteService.writeBytes(buffer, idx) > 0 ? true : false;
        }
        return isSuccess;
    }

    @Override
    @SneakyThrows
    public final List getRunningProcesses() {
        if (remoteService == null) {
            throw new RuntimeException("Rsperm is disconnected.");
        }

        List list;
        try {
            // Sessions below version 316 use ActivityManager; newer ones ask the remote and fall
            // back to ActivityManager on a RemoteException. Other exceptions are wrapped, and
            // @SneakyThrows lets the checked Exception escape without a throws clause.
            if (connectionInfo.versionCode < VERSION_CODE_MIN) {
                list = activityManager.getRunningAppProcesses();
            }
            else {
                try {
                    list = remoteService.listItems();
                } catch (RemoteException e) {
                    list = activityManager.getRunningAppProcesses();
                }
            }
        } catch (Exception e) {
            throw new Exception(e);
        }

        return list;
    }

    @Override
    @SneakyThrows
    public final boolean setSystemProperty(String key, String value) {
        if (remoteService == null) {
            throw new RuntimeException("Rsperm is disconnected.");
        }

        boolean result = false;
        try {
            // Keys get the same sp: prefix used by setBlurEffectOff. A RemoteException gives false
            // silently, and other exceptions are rethrown wrapped.
            result = remoteService.setString("sp:" + key, value);
        } catch (RemoteException e) {
        } catch (Exception e) {
            throw new Exception(e);
        }
        return result;
    }

    /**
     * Target of the Message that SrnCodeHandler posts for codes it does not handle itself.
     */
    Handler handler;

}
