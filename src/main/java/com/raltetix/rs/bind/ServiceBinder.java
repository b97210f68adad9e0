/*
 * Singleton that chooses and binds the backend used for screen and input access, then opens,
 * restarts and tears down the remote session over it. The constructor resolves the native library
 * paths. procBindEngine then tries, in turn, the app's own permission service, a Sony check
 * thread, a signature-matched installed package and the screen/uinput caller pair. launchEngine
 * loads the matching library into whichever backend was bound. makeSession dispatches by mode
 * (USB, bind or permission) to connect, reconnect or restart, and the write and set methods route
 * traffic to the USB caller, the bound screen service or the static PermCaller by a fixed
 * priority. Connection state lives partly in static fields (connected, restarting, session,
 * receiver) that disconnect, restart and closeEngineSession must reset in the order shown.
 */
package com.raltetix.rs.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.raltetix.rs.service.RemoteService;
import android.util.Log;

import com.raltetix.commons.remotecall.InputEventSink;
import com.raltetix.commons.remotecall.NoopInputSink;
import com.raltetix.commons.remotecall.RemoteInputSender;
import com.raltetix.config.AppConfig;
import com.raltetix.lgusrn.SrnCaller;
import com.raltetix.lguuinput.UInputServiceClient;
import com.raltetix.rs.ConnectionListener;
import com.raltetix.rs.engine.InputControlApi;
import com.raltetix.rs.engine.ScreenControlApi;
import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.channel.message.ChannelInfo;
import com.raltetix.rs.datachannel.ChannelWorker;
import com.raltetix.rs.datachannel.DataChannel;
import com.raltetix.rs.net.datachannel.PacketManager;
import com.raltetix.rs.receiver.NetworkStateMonitor;
import com.raltetix.rs.screen.ScreenOptions;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.AppUtil;
import com.raltetix.rs.util.ByteBufferWriter;
import com.raltetix.rs.util.CallerInfo;
import com.raltetix.util.log.Logger;
import com.raltetix.rs.util.StringTools;
import com.raltetix.rsperm.PermCaller;
import com.raltetix.rsperm.RspermBinder;
import com.raltetix.sonyperm.SonyRCService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Timer;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Only one instance exists at a time: getInstance(Context) creates it on first use and release()
 * drops it, so any state kept in instance fields is lost on release while the static fields carry
 * over.
 */
public final class ServiceBinder {

    private static final String LOG_TAG = "ServiceBind";

    /**
     * Inclusive versionCode range that isOldEngine treats as an old engine; codes at or above
     * VERSION_BREAK count as new, so 150 is old, 202 is new and 0 is neither.
     */
    private static final int VERSION_MIN = 103;
    private static final int VERSION_MAX = 201;
    private static final int VERSION_BREAK = 202;

    /**
     * Network monitor shared by every session path; it is created lazily the first time a session
     * starts and cleared by unregisterReceiver, which both disconnect and restart call.
     */
    private static NetworkStateMonitor receiver;

    private static ServiceBinder instance;

    public static final int MODE_NONE = 0;
    public static final int MODE_SELF_APP = 1;
    public static final int MODE_THIRD_PARTY_APP = 2;
    public static final int MODE_SYSTEM_APP = 3;

    private static final int BIND_FLAG_ONE = 1 << 0;
    private static final int BIND_FLAG_TWO = 1 << 1;

    /**
     * Service actions passed to bindPermService; the Xiaomi action is chosen for package names
     * containing both XIAOMI and PERM_PACKAGE.
     */
    public static final String PERM_ENGINE_SERVICE = "com.raltetix.rsperm.i";
    public static final String PERM_XIAOMI_SERVICE = "com.raltetix.rsperm.xiaomi";

    public static final String SONY_SERVICE_CLASS = "com.raltetix.sonyperm.SonyRCService";

    public static final String PERM_PACKAGE = "com.raltetix.rsperm";

    public static final String ENGINE_PACKAGE = "com.raltetix.engine";
    public static final String XIAOMI = "xiaomi";
    public static final String NTT = "ntt";
    public static final String ENGINE_SCREEN_PACKAGE = "com.raltetix.engine.screen";
    public static final String ENGINE_INPUT_PACKAGE = "com.raltetix.engine.input2";

    public static final String PERM_AF_PACKAGE = "com.raltetix.rsperm.af";
    public static final String PERM_AY_PACKAGE = "com.raltetix.rsperm.ay";
    public static final String PERM_AA_SECOND_PACKAGE = "com.raltetix.rsperm.aa.second";

    public static final String INTRO_ACTIVITY = "com.raltetix.rs.activity.edit.IntroActivity";

    /**
     * Session start kinds for makeSessionBind and makeSessionPermission: STATE_ZERO does a fresh
     * connect, STATE_ONE a reconnect and STATE_TWO a restart; STATE_NONE has the same value as
     * STATE_ZERO.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_ZERO = 0;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;

    int retryCount = 0;

    /**
     * Whether the input service's UDS server was enabled for the current connection;
     * makeSessionBind enables it at most once per connection and disconnect resets the flag so the
     * next session enables it again.
     */
    private boolean udsEnabled = false;

    /**
     * Filled by the static initializer from StringTools-decoded strings: targetName is the package
     * whose signatures serve as the reference for package matching and Sony detection, and
     * targetCode is the value detectSonyDevice looks for.
     */
    public static String targetName;
    public static int targetCode;
    public static int paramS;
    public static int paramT;
    public static int paramU;

    static {
        // All five values are parsed in order inside one try, so a failure at any step leaves that
        // field and every later one at its Java default of null or 0.
        try {
            targetName = StringTools.decode("");
            targetCode = Integer.parseInt(StringTools.decode(""));
            paramS = Integer.parseInt(StringTools.decode(""));
            paramT = Integer.parseInt(StringTools.decode(""));
            paramU = Integer.parseInt(StringTools.decode(""));
        } catch (Exception e) {
            // the values keep their defaults
        }
    }

    /**
     * Set while a packet length request is active; cleared by cancelPacketLength and by
     * closeEngineSession.
     */
    boolean lengthRequested;
    /**
     * Stays true until the self-binding branch of procBindEngine has run once; together with
     * selfBound it decides whether that branch runs again.
     */
    private boolean firstRun = true;

    /**
     * Build.MODEL values for which bindEngineService skips the installed-package scan; each entry
     * is compared exactly and case-sensitively.
     */
    public String[] blockedModels = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    };

    /**
     * Static flag raised by restart() so that onDisconnected only disconnects instead of also
     * closing the agent service; restartSession, makeManualReconnection, makeReconnection and
     * makeRestart clear it.
     */
    static boolean restarting = false;

    /**
     * selfBound is set by every successful bindPermService call and, once true, stops
     * bindEngineService from falling back to the screen/uinput pair; usbBound and combinationBound
     * record that the matching file caller was created.
     */
    boolean selfBound;
    boolean usbBound;
    boolean combinationBound;

    /**
     * Backend references: file callers for the combination library and USB, the permission binder,
     * and the screen and input services; after bindPermService succeeds, srnService points to the
     * same object as permService.
     */
    public PermCaller combinationFile;
    public com.raltetix.usb.UsbFileCaller usbFile;
    ScreenControlApi permService;
    private ScreenControlApi srnService;
    private InputControlApi uinputService;

    private ScreenListener listener = null;
    /**
     * Passed to every caller created here so that their callbacks return through a BindHandler
     * built with this instance.
     */
    Handler handler = new BindHandler(this);

    /**
     * Guards disconnect so that its teardown runs only once; disconnect and restart set it, and
     * only launchEngine clears it.
     */
    private boolean disconnecting;

    /**
     * Static session state shared across the app: closeEngineSession clears session and connected,
     * and disconnect and restart clear sessionActive.
     */
    public static boolean sessionActive;
    public static com.raltetix.rs.net.bind.session.EngineSession session;
    public static boolean connected;
    /**
     * lastAttempt holds the time of the last attempt that canRetry allowed, and now holds the time
     * of its latest check, both in epoch milliseconds.
     */
    long lastAttempt;
    long now;

    /**
     * isPermMode works out its answer once and caches it here, so later changes to
     * combinationLibPath or to the permissions file are not seen.
     */
    private boolean permChecked;
    private boolean permGranted;
    /**
     * reconnectAttempts counts scheduleReconnect calls, and only the first of those calls creates
     * reconnectTimer.
     */
    int reconnectAttempts = 0;
    Timer reconnectTimer;

    /**
     * Replaced by setContext at each session start, so it may point to a different context than
     * the one used at construction.
     */
    Context context;
    /**
     * The three channel objects are created once in the constructor and released together by
     * release().
     */
    public final DataChannel connector;
    public final ChannelWorker ftpChannel;
    public final PacketManager packetManager;
    /**
     * Counts launchEngine calls; it is static, so the count carries over a release() and a new
     * instance.
     */
    public static int launchCount = 0;

    /**
     * Native library paths set by the constructor and by initLibraryPaths; each becomes null when
     * neither the app's own copy nor its system fallback exists, and the bind and load methods
     * rely on those nulls.
     */
    public String serviceLibPath;
    public String inputLibPath;

    /**
     * Built the same way as the primary pair but never replaced by a fallback or by null.
     */
    public String serviceLibPathAlt;
    public String inputLibPathAlt;

    public String saLibPath;

    public String combinationLibPath;

    public String sdkLibPath;

    /**
     * When true, loading into the permission binder uses saLibPath; procBindEngine resets it to
     * false at the start of each attempt.
     */
    boolean useSaLib;

    /**
     * Resolves every native library path by trying the app's own native library directory first,
     * then a system fallback, and otherwise null. If no usable backend library remains at all, the
     * app shows an error and the process exits, so a constructed instance always has at least one
     * usable path.
     */
    private ServiceBinder(Context context) {
        // Clear static state that a previous instance may have left behind.
        restarting = false;
        this.context = context;
        connected = false;

        boolean neon = AppContextHolder.isNeonSupported();
        AppContextHolder.isSystemApp(context, context.getPackageName());

        String neonSuffix;
        String normalSuffix;

        // The system fallback names for the combination and SDK libraries depend on NEON support.
        if (neon) {
            normalSuffix = "/system/lib/libpsrn_neon.so";
            neonSuffix = "/system/lib/libpsrn_sdk_neon.so";
        } else {
            normalSuffix = "";
            neonSuffix = "/system/lib/libpsrn_sdk.so";
        }

        String selfPath;
        // Below API 21 the library directory is built from the package name; from API 21 on the
        // platform reports nativeLibraryDir.
        if (Build.VERSION.SDK_INT < 21) {
            selfPath = "/data/data/" + context.getPackageName() + "/lib/";
        } else {
            selfPath = context.getApplicationInfo().nativeLibraryDir + File.separator;
        }

        Logger.info(LOG_TAG, "SDK_INT       : " + Build.VERSION.SDK_INT);
        Logger.info(LOG_TAG, "64bit support : " + AppContextHolder.is64BitSupported());
        Logger.info(LOG_TAG, "selfPath      : " + selfPath);

        serviceLibPath = selfPath + "";
        inputLibPath = selfPath + "libjuinput.so";

        serviceLibPathAlt = selfPath + "";
        inputLibPathAlt = selfPath + "libjuinput.so";

        saLibPath = selfPath + "libpsrnsony.so";

        if (neon) {
            combinationLibPath = selfPath + "";
            sdkLibPath = selfPath + "";
        } else {
            combinationLibPath = selfPath + "";
            sdkLibPath = selfPath + "";
        }

        // This model, matched case-insensitively in both spellings, gets its own combination
        // library and fallback.
        if(Build.MODEL.toLowerCase().equals("iris tab ii") || Build.MODEL.toLowerCase().equals("iris_tab_ii")){
            Logger.info(LOG_TAG, "IRIS tab II");
            normalSuffix = "";
            combinationLibPath = selfPath + "";
        }

        // The service and input libraries work only as a pair: if either own copy is missing, both
        // switch to the system pair, and if that pair is also incomplete, both become null.
        if (!CallerInfo.exists(serviceLibPath) || !CallerInfo.exists(inputLibPath)) {

            if (CallerInfo.exists("") && CallerInfo.exists("/system/lib/libjuinput.so")) {
                serviceLibPath = "";
                inputLibPath = "/system/lib/libjuinput.so";
            } else {
                serviceLibPath = null;
                inputLibPath = null;
            }
        }

        // The combination, Sony and SDK libraries each fall back on their own, first to a system
        // copy and then to null.
        if (!CallerInfo.exists(combinationLibPath)) {
            if (CallerInfo.exists(normalSuffix)) {
                combinationLibPath = normalSuffix;
            } else {
                combinationLibPath = null;
            }
        }

        if (!CallerInfo.exists(saLibPath)) {
            if (CallerInfo.exists("/system/lib/libpsrnsony.so")) {
                saLibPath = "/system/lib/libpsrnsony.so";
            } else {
                saLibPath = null;
            }
        }

        if(!CallerInfo.exists(sdkLibPath)){
            if (CallerInfo.exists(neonSuffix)){
                sdkLibPath = neonSuffix;
            } else {
                sdkLibPath = null;
            }
        }

        // Exit only when every backend is unusable: the service/input pair is incomplete and the
        // combination, Sony and SDK paths are all null. For example, if only sdkLibPath is found,
        // construction goes on.
        if ((inputLibPath == null || serviceLibPath == null) && (combinationLibPath == null) && (saLibPath == null) && (sdkLibPath == null)){
            AppContextHolder.showError("System Library load error");
            Logger.error(LOG_TAG, ".so file can not be found in the device.");
            ((Activity) this.context).finish();
            System.exit(0);
        }

        Logger.info(LOG_TAG, "sp  : " + serviceLibPath);
        Logger.info(LOG_TAG, "ip  : " + inputLibPath);
        Logger.info(LOG_TAG, "cp  : " + combinationLibPath);
        Logger.info(LOG_TAG, "sap : " + saLibPath);
        Logger.info(LOG_TAG, "sdkp : " + sdkLibPath);

        // The channel objects are built only after path resolution, because the process may exit
        // above.
        connector = new DataChannel(context);
        ftpChannel = new ChannelWorker();
        packetManager = new PacketManager(context);
    }

    /**
     * True only when all four backend references are null, as after closeEngineSession or before
     * any binding.
     */
    public final boolean isReleased() {
        return !(srnService != null || combinationFile != null
                || usbFile != null || permService != null);
    }

    /**
     * Same as: the permission binder is bound, or both the screen and input services are bound.
     */
    private boolean isServiceBound() {
        return !(!((permService != null && permService.isBound()) ||
                ((srnService != null && srnService.isBound()) && (uinputService != null && uinputService.isBound()))));
    }

    /**
     * Reruns the constructor's path resolution on the existing instance, overwriting every path
     * field, with the same error and exit when nothing usable is found.
     */
    private void initLibraryPaths(){
        boolean neon = AppContextHolder.isNeonSupported();
        AppContextHolder.isSystemApp(context, context.getPackageName());

        String neonSuffix;
        String normalSuffix;

        if (neon) {
            normalSuffix = "/system/lib/libpsrn_neon.so";
            neonSuffix = "/system/lib/libpsrn_sdk_neon.so";
        } else {
            normalSuffix = "";
            neonSuffix = "/system/lib/libpsrn_sdk.so";
        }

        String selfPath;
        if (Build.VERSION.SDK_INT < 21) {
            selfPath = "/data/data/" + context.getPackageName() + "/lib/";
        } else {
            selfPath = context.getApplicationInfo().nativeLibraryDir + File.separator;
        }

        Logger.info(LOG_TAG, "SDK_INT       : " + Build.VERSION.SDK_INT);
        Logger.info(LOG_TAG, "64bit support : " + AppContextHolder.is64BitSupported());
        Logger.info(LOG_TAG, "selfPath      : " + selfPath);

        serviceLibPath = selfPath + "";
        inputLibPath = selfPath + "libjuinput.so";

        serviceLibPathAlt = selfPath + "";
        inputLibPathAlt = selfPath + "libjuinput.so";

        saLibPath = selfPath + "libpsrnsony.so";

        if (neon) {
            combinationLibPath = selfPath + "";
            sdkLibPath = selfPath + "";
        } else {
            combinationLibPath = selfPath + "";
            sdkLibPath = selfPath + "";
        }

        if(Build.MODEL.toLowerCase().equals("iris tab ii") || Build.MODEL.toLowerCase().equals("iris_tab_ii")){
            Logger.info(LOG_TAG, "IRIS tab II");
            normalSuffix = "";
            combinationLibPath = selfPath + "";
        }

        if (!CallerInfo.exists(serviceLibPath) || !CallerInfo.exists(inputLibPath)) {

            if (CallerInfo.exists("") && CallerInfo.exists("/system/lib/libjuinput.so")) {
                serviceLibPath = "";
                inputLibPath = "/system/lib/libjuinput.so";
            } else {
                serviceLibPath = null;
                inputLibPath = null;
            }
        }

        if (!CallerInfo.exists(combinationLibPath)) {
            if (CallerInfo.exists(normalSuffix)) {
                combinationLibPath = normalSuffix;
            } else {
                combinationLibPath = null;
            }
        }

        if (!CallerInfo.exists(saLibPath)) {
            if (CallerInfo.exists("/system/lib/libpsrnsony.so")) {
                saLibPath = "/system/lib/libpsrnsony.so";
            } else {
                saLibPath = null;
            }
        }

        if(!CallerInfo.exists(sdkLibPath)){
            if (CallerInfo.exists(neonSuffix)){
                sdkLibPath = neonSuffix;
            } else {
                sdkLibPath = null;
            }
        }

        if ((inputLibPath == null || serviceLibPath == null) && (combinationLibPath == null) && (saLibPath == null) && (sdkLibPath == null)){
            AppContextHolder.showError("System Library load error");
            Logger.error(LOG_TAG, ".so file can not be found in the device.");
            ((Activity) this.context).finish();
            System.exit(0);
        }

        Logger.info(LOG_TAG, "sp  : " + serviceLibPath);
        Logger.info(LOG_TAG, "ip  : " + inputLibPath);
        Logger.info(LOG_TAG, "cp  : " + combinationLibPath);
        Logger.info(LOG_TAG, "sap : " + saLibPath);
        Logger.info(LOG_TAG, "sdkp : " + sdkLibPath);
    }

    /**
     * DataChannel keeps its own static context, so both must be updated before a session starts.
     */
    private void setContext(Context context){
        this.context = context;
        DataChannel.setContext(context);
    }

    public final void setConnectionListener(ConnectionListener listener) {
        if (connector != null) {
            connector.setListener(listener);
        }
    }

    /**
     * Returns null before getInstance(Context) has run and after release().
     */
    public static ServiceBinder getInstance() {
        return instance;
    }

    /**
     * Creates the instance on the first call that passes a non-null context, and later calls
     * ignore their context. A null argument never creates one, which lets onDisconnected and
     * closeAgent look it up without building a new binder.
     */
    public static ServiceBinder getInstance(Context pContext) {
        if (instance == null && pContext != null) {
            instance = new ServiceBinder(pContext);
            Logger.info(LOG_TAG, "new ServicBind");
        }

        return instance;
    }

    /**
     * Chooses how input events leave the app: a no-op sink on API 23 and below or without a
     * permission binder, the binder's input channel in bind mode, the system sink for a system
     * app, and a no-op sink otherwise.
     */
    public final InputEventSink createInputSink() {
        if (Build.VERSION.SDK_INT <= 23) {
            return new NoopInputSink();
        }

        if (permService == null) {
            return new NoopInputSink();
        }

        if (isBindMode()) {
            return new RemoteInputSender(((RspermBinder) permService).getInputChannel());
        }

        if (AppContextHolder.isSystemApp(context, context.getPackageName())) {
            return com.raltetix.commons.remotecall.system.SystemInputSink.getInstance();
        }

        return new NoopInputSink();
    }

    /**
     * Releases the three channel objects and drops the singleton, so the next getInstance(Context)
     * builds a new instance and resolves the library paths again; backend services are closed by
     * closeEngineSession, not here.
     */
    public static void release() {
        if (instance != null) {
            // 서비스 바인딩을 해제한다.
            instance.connector.release();
            instance.ftpChannel.release();
            instance.packetManager.release();
            instance = null;
        }
    }

    /**
     * Picks and binds a backend. A system app binds its own permission service. Otherwise a Sony
     * device with access allowed is handed to StartupCheckThread, or bindEngineService is tried;
     * if that fails, the app binds its own permission service in self-bind mode, except when it is
     * already self-bound on its first run. Example: on the first run with selfBound false and no
     * engine found, the self-bind branch runs and firstRun becomes false.
     */
    public final void procBindEngine() {
        useSaLib = false;
        AppUtil.setSelfBindMode(context, false);
        Logger.info(LOG_TAG, "procBindEngine");

        if (AppContextHolder.isSystemApp(context, context.getPackageName())) {
            Logger.info(LOG_TAG, "MODE_SYSTEM_APP");
            bindPermService(context.getPackageName(), PERM_ENGINE_SERVICE);
        } else {
            Logger.info(LOG_TAG, "MODE_THIRD_PARTY_APP");

            if (detectSonyDevice(context)) {
                startCheckThread();
            } else if(!bindEngineService() && (!selfBound || !firstRun)){
                // Self-bind mode is recorded only on API 21 and above, but the bind below is
                // attempted on every level.
                if(Build.VERSION.SDK_INT>=21){
                    AppUtil.setSelfBindMode(context, true);
                }
                Logger.info(LOG_TAG, "MODE_SELF_APP");
                bindPermService(context.getPackageName(), PERM_ENGINE_SERVICE);
                firstRun = false;
            }
        }

    }

    /**
     * Runs the same decision sequence as procBindEngine and is callable only from inside this
     * class.
     */
    private void bindEngine() {
        useSaLib = false;
        AppUtil.setSelfBindMode(context, false);
        Logger.info(LOG_TAG, "procBindEngine");

        if (AppContextHolder.isSystemApp(context, context.getPackageName())) {
            Logger.info(LOG_TAG, "MODE_SYSTEM_APP");
            bindPermService(context.getPackageName(), PERM_ENGINE_SERVICE);
        } else {
            Logger.info(LOG_TAG, "MODE_THIRD_PARTY_APP");

            if (detectSonyDevice(context)) {
                startCheckThread();
            } else if(!bindEngineService() && (!selfBound || !firstRun)){
                if(Build.VERSION.SDK_INT>=21){
                    AppUtil.setSelfBindMode(context, true);
                }
                Logger.info(LOG_TAG, "MODE_SELF_APP");
                bindPermService(context.getPackageName(), PERM_ENGINE_SERVICE);
                firstRun=false;
            }
        }

    }

    public final boolean isSaLibUsed() {
        return useSaLib;
    }

    public final boolean isFirstRun() {
        return firstRun;
    }

    /**
     * The Sony start-up check runs on its own thread with this instance, so procBindEngine returns
     * before the check finishes.
     */
    private void startCheckThread() {
        StartupCheckThread checkThread = new StartupCheckThread(this);
        checkThread.start();
    }

    /**
     * Tries an installed package whose signatures match the reference package, unless the device
     * model is blocked. Failing that, and only if nothing is self-bound yet, it binds the
     * screen/uinput caller pair. Returns true as soon as either path binds.
     */
    final boolean bindEngineService() {

        boolean modelSupported = true;
        for (String blockedModel : blockedModels) {
            if (blockedModel.equals(Build.MODEL)) {
                modelSupported = false;
                break;
            }
        }

        boolean result = false;

        if (modelSupported) {
            PackageFilter filter = new PackageFilter(this);
            if (bindMatchingPackage(context, filter)) {
                return true;
            }
        }

        if (!selfBound) {
            result = bindServiceLll();
        }

        return result;
    }

    /**
     * Creates exactly one kind of file caller based on AppConfig.usbConnected: the combination
     * caller on combinationLibPath when there is no USB link, and the USB caller otherwise. The
     * bound flag is set even when the caller already existed.
     */
    private void bindFileCaller() {
        if (!AppConfig.usbConnected) {
            combinationBound = true;
            if (combinationFile == null) {
                combinationFile = new PermCaller(context, handler, combinationLibPath);
                Logger.info(LOG_TAG, "CombinationFile bind success");
            }
        } else {
            usbBound = true;
            if (usbFile == null) {
                usbFile = new com.raltetix.usb.UsbFileCaller(context, handler);
                Logger.info(LOG_TAG, "USBFile bind success");
            }
        }
    }

    /**
     * Reads the reference package's signatures, then walks every installed application and asks
     * tryBindPackage about each, stopping at the first one that binds. If the installed list
     * cannot be read, it returns false without trying any package.
     */
    private boolean bindMatchingPackage(Context context, PackageMatcher matcher) {
        boolean result = false;

        final String enginePackage = targetName;

        final Object[] nameSet = queryPackageInfo(context, enginePackage);
        logPackageVersions(nameSet, enginePackage);

        Object o = queryInstalledApps(context);
        Object[] apps = toObjectArray(o);

        if (o != null && apps != null) {
            for (Object app : apps) {
                String pkgName = getPackageName(app);

                result = tryBindPackage(matcher, nameSet, pkgName);

                if (result) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Copies a List into an array in iteration order; a null input gives a null result.
     */
    private static Object[] toObjectArray(Object o) {
        Object[] apps;
        if (o == null) {
            apps = null;
        } else {
            List<Object> list = (List) o;
            apps = new Object[list.size()];
            int i = 0;
            for (Object anAppList : list) {
                apps[i] = anAppList;
                i++;
            }
        }
        return apps;
    }

    /**
     * Elements of the installed-application list are ApplicationInfo objects.
     */
    private static String getPackageName(Object data) {
        return ((ApplicationInfo) data).packageName;
    }

    /**
     * Skips packages that the matcher rejects, then compares their signatures with the reference
     * set. A package is skipped when both signature arrays were read and share no entry; otherwise
     * the Xiaomi or default service action is chosen by name and bindPermService decides the
     * result.
     */
    private boolean tryBindPackage(PackageMatcher matcher, Object[] nameSet, String pkgName) {
        if (!matcher.matches(pkgName)) {
            return false;
        }

        Logger.info(LOG_TAG, pkgName + " ext");

        Object[] infos = queryPackageInfo(context, pkgName);
        logPackageVersions(infos, pkgName);

        boolean equal = hasCommonElement(nameSet, infos);

        Logger.info(LOG_TAG, pkgName + (equal ? " s" : " ns"));

        if (!equal && nameSet != null && infos != null) {
            return false;
        } else {
            String servicePackage = isXiaomiPermPackage(pkgName) ? PERM_XIAOMI_SERVICE : PERM_ENGINE_SERVICE;

            return bindPermService(pkgName, servicePackage);
        }
    }

    /**
     * False when Build.MODEL equals any blockedModels entry; this is the same test that
     * bindEngineService runs inline.
     */
    private boolean isModelSupported() {
        boolean modelSupported = true;
        for (String blockedModel : blockedModels) {
            if (blockedModel.equals(Build.MODEL)) {
                modelSupported = false;
                break;
            }
        }
        return modelSupported;
    }

    /**
     * Returns the installed-application list from PackageHelper, using flags parsed from a decoded
     * string, or null after logging if the call throws.
     */
    private static Object queryInstalledApps(Context context) {
        Object o = null;
        try {
            Object queryIntentActivities = com.raltetix.commons.util.PackageHelper.getInstalledApplications(context,
                    com.raltetix.commons.util.PackageHelper.parseFlags(StringTools.decode("")));
            o = queryIntentActivities;
        } catch (Exception e) {
            String stack = Log.getStackTraceString(e);
            Logger.error(LOG_TAG, stack);
        }
        return o;
    }

    /**
     * Returns the package's signature objects, or null after logging if the lookup throws.
     */
    private static Object[] queryPackageInfo(Context context, String enginePackage) {
        Object[] nameSet = null;
        try {
            nameSet = com.raltetix.commons.util.PackageHelper.getSignatures(context, enginePackage);
        } catch (Exception e) {
            String stack = Log.getStackTraceString(e);
            Logger.error(LOG_TAG, enginePackage + " " + stack);
        }
        return nameSet;
    }

    /**
     * True when the name contains both NTT and PERM_PACKAGE anywhere, not only as a prefix; the
     * Xiaomi test below works the same way.
     */
    private static boolean isNttPermPackage(String pkgName) {
        return pkgName.contains(NTT) && pkgName.contains(PERM_PACKAGE);
    }

    private static boolean isEngineScreenPackage(String pkgName) {
        return pkgName.equals(ENGINE_SCREEN_PACKAGE) || pkgName.equals(ENGINE_INPUT_PACKAGE);
    }

    private static boolean isXiaomiPermPackage(String pkgName) {
        return pkgName.contains(XIAOMI) && pkgName.contains(PERM_PACKAGE);
    }

    /**
     * Only NameNotFoundException counts as not installed; any other exception is logged and the
     * package is still reported as installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = true;

        try {
            com.raltetix.commons.util.PackageHelper.checkPackage(context, packageName
                    , StringTools.decode(""));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(LOG_TAG, packageName + " ind");
            result = false;
        } catch (Exception e) {
            Logger.error(LOG_TAG, packageName + " cf");
        }

        return result;
    }

    /**
     * Pairwise equals search that stops at the first shared element; it returns false when either
     * array is null or empty. Example: {a,b} and {c,b} give true on the second outer element.
     */
    private static boolean hasCommonElement(Object[] nameSet, Object[] infos) {
        boolean equal = false;

        if (nameSet != null && infos != null) {
            for (Object anInfos : nameSet) {
                for (Object info : infos) {
                    if (anInfos.equals(info)) {
                        equal = true;
                        break;
                    }
                }

                if (equal) {
                    break;
                }
            }
        }

        return equal;
    }

    /**
     * Maps each reference-package signature through a reflected no-arg method and checks whether
     * any result equals targetCode. Because targetCode is boxed as an Integer, only an Integer
     * result of the same value matches. A match also needs SonyRCService.isAccessAllowed, and a
     * match without access is logged and returns false.
     */
    private boolean detectSonyDevice(Context context) {
        boolean foundSony = false;

        final String enginePackage = targetName;
        final Object[] schs = queryPackageNames(context, enginePackage);

        logArray(schs);

        final int sd = targetCode;
        if (containsAny(schs, new Object[]{sd})) {
            Logger.info(LOG_TAG, "sd");

            if (SonyRCService.isAccessAllowed(this.context)) {
                Logger.info(LOG_TAG, "saa");
                foundSony = true;
            } else {
                Logger.error(LOG_TAG, "sana");
            }
        }

        return foundSony;
    }

    /**
     * Performs only the access half of detectSonyDevice, without the signature test.
     */
    private boolean isSonyAccessAllowed() {
        boolean foundSony = false;
        Logger.info(LOG_TAG, "sd");

        if (SonyRCService.isAccessAllowed(this.context)) {
            Logger.info(LOG_TAG, "saa");
            foundSony = true;
        } else {
            Logger.error(LOG_TAG, "sana");
        }

        return foundSony;
    }

    /**
     * A null array logs nothing.
     */
    private static void logArray(Object[] items) {
        if (items != null) {
            for (int i = 0, itemsLength = items.length; i < itemsLength; i++) {
                Object item = items[i];
                Logger.info(LOG_TAG, "sch : " + item);

            }
        }
    }

    /**
     * The class and method names come from decoded strings; a failure in lookup or invocation for
     * any element makes the whole result null, not a partial array.
     */
    private static Object[] queryPackageNames(Context context, Object enginePackage) {
        Object[] schs = null;
        try {
            Object[] nameSet = com.raltetix.commons.util.PackageHelper.getSignatures(context, enginePackage);
            schs = new Object[nameSet.length];

            for (int i = 0; i < nameSet.length; i++) {
                Object appInfo = nameSet[i];

                Class<?> clazz = Class.forName(StringTools.decode(""));
                Method method = clazz.getMethod(StringTools.decode(""));

                Object invoke = invokeMethod(method, appInfo);
                schs[i] = invoke;
            }
        } catch (Exception e) {
            String stack = Log.getStackTraceString(e);
            Logger.error(LOG_TAG, stack);
            schs = null;
        }
        return schs;
    }

    private static Object invokeMethod(Method method, Object appInfo) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(appInfo);
    }

    /**
     * Looks for any element of schs that equals the first element of targetepsm; the inner loop
     * runs only once, so targetepsm needs at least one element and its later elements are not
     * compared. A null schs gives false.
     */
    private static boolean containsAny(Object[] schs, Object[] targetepsm) {
        boolean contains = false;
        if (schs != null) {
            for (Object sch : schs) {
                for (int i = 0; i <= 0; i++) {
                    Object quickScreenPackage = targetepsm[i];
                    if (equalObjects(sch, quickScreenPackage)) {
                        contains = true;
                        break;
                    }
                }

                if (contains) {
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * The element from schs is the receiver of equals.
     */
    private static boolean equalObjects(Object sch, Object quickScreenPackage) {
        return sch.equals(quickScreenPackage);
    }

    /**
     * Creates the permission binder only when none exists, so a later call for another package
     * reuses the first binder and ignores pkgName. On success selfBound is set whichever package
     * was bound; on failure all three service references are cleared so the next call starts
     * fresh.
     */
    public final boolean bindPermService(String pkgName, String servicePackage) {
        boolean result = true;
        if (permService == null) {
            // srnService is pointed at the same binder so that screen calls such as write and
            // initSession reach it.
            permService = new RspermBinder(context, handler, new ScreenSession("", pkgName, servicePackage));
            srnService = permService;
        }

        if (permService.isBound()) {
            Logger.info(LOG_TAG, "Bind success : " + aliasPackageName(pkgName));
            selfBound = true;
        } else {
            Logger.info(LOG_TAG, "Bind fail : " + aliasPackageName(pkgName));
            permService = null;
            uinputService = null;
            srnService = null;
            result = false;
        }

        return result;
    }

    /**
     * Creates the input and screen callers if they are missing and succeeds only when both report
     * bound; on failure both are dropped, so a retry builds new ones.
     */
    private boolean bindServiceLll() {
        boolean result = false;

        if (uinputService == null) {
            uinputService = new com.raltetix.uinput.UInputCaller(context);
        }

        if (srnService == null) {
            srnService = new com.raltetix.lgusrn.SrnCaller(context, handler);
        }

        if (uinputService.isBound() && srnService.isBound()) {
            Logger.info(LOG_TAG, "bindServiceLLL bind success");
            result = true;
        } else {
            Logger.info(LOG_TAG, "bindServiceLLL bind fail");
            uinputService = null;
            srnService = null;
        }

        return result;
    }

    /**
     * Follows the same rule as bindServiceLll, using the ktuinput caller for input.
     */
    private boolean bindServiceKkk() {
        boolean result = false;

        if (uinputService == null) {
            uinputService = new com.raltetix.ktuinput.UInputCaller(context);
        }

        if (srnService == null) {
            srnService = new com.raltetix.lgusrn.SrnCaller(context, handler);
        }

        if (uinputService.isBound() && srnService.isBound()) {
            Logger.info(LOG_TAG, "bindServiceKKK bind success");
            result = true;
        } else {
            Logger.info(LOG_TAG, "bindServiceKKK bind fail");
            uinputService = null;
            srnService = null;
        }

        return result;
    }

    /**
     * Follows the same rule, using UInputServiceClient and SrnCaller.
     */
    private boolean bindServiceUuu() {
        boolean result = false;

        if (uinputService == null) {
            uinputService = new UInputServiceClient(context);
        }

        if (srnService == null) {
            srnService = new SrnCaller(context, handler);
        }

        if (uinputService.isBound() && srnService.isBound()) {
            Logger.info(LOG_TAG, "bindServiceUUU bind success");
            result = true;
        } else {
            Logger.info(LOG_TAG, "bindServiceUUU bind fail");
            uinputService = null;
            srnService = null;
        }

        return result;
    }

    /**
     * With a permission binder it loads one library: the Sony library when useSaLib is set, the
     * SDK library on API 24 and above, and otherwise the combination library. Without a binder it
     * needs both screen and input callers and both loads to succeed. Example: API 26 with useSaLib
     * false loads sdkLibPath.
     */
    private boolean loadEngineLibrary() {
        boolean result = false;

        if (permService != null) {

            if(useSaLib){
                Logger.info(LOG_TAG,"load sa-so");
                result = permService.loadLibrary(saLibPath);
            } else if (Build.VERSION.SDK_INT >= 24){
                Logger.info(LOG_TAG,"load sdk-so");
                result = permService.loadLibrary(sdkLibPath);
            } else {
                Logger.info(LOG_TAG, "load pe-so");
                result = permService.loadLibrary(combinationLibPath);
            }

        } else {
            if (srnService != null && uinputService != null) {

                Logger.info(LOG_TAG, "load si-so");

                boolean snrLib = srnService.loadLibrary(serviceLibPath);
                boolean uiLib = uinputService.loadLibrary(inputLibPath);

                if (snrLib && uiLib) {
                    return true;
                }
            }
            Logger.error(LOG_TAG, "Failed so loading");
            result = false;
        }

        return result;
    }

    /**
     * Routes a data packet by fixed priority: the USB caller first, then the bound screen service
     * in bind mode, then the static PermCaller whenever a combination caller exists. Returns false
     * with no backend, and a RemoteException from the bound service reaches the caller.
     */
    public final boolean write(byte[] body, int size) throws RemoteException {
        boolean result = false;

        if (usbFile != null) {
            result = usbFile.write(body, size);
        } else {
            if (isBindMode() && srnService != null) {
                result = srnService.write(body, size);
            } else if (isPermMode() && combinationFile != null) {
                // All three PermCaller branches call the same static method and differ only in the
                // condition that leads to them.
                result = PermCaller.write(body, size);
            } else if (combinationFile != null && hasCombinationLib()) {
                result = PermCaller.write(body, size);
            } else if (combinationFile != null) {
                result = PermCaller.write(body, size);
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Uses the same routing as write, for control packets.
     */
    public final boolean writeControl(byte[] value, int size) throws RemoteException {
        boolean result = false;

        if (usbFile != null) {
            result = usbFile.writeControl(value, size);
        } else {
            if (isBindMode() && srnService != null) {
                result = srnService.writeControl(value, size);
            } else if (isPermMode() && combinationFile != null) {
                result = PermCaller.writeControl(value, size);
            } else if (combinationFile != null && hasCombinationLib()) {
                result = PermCaller.writeControl(value, size);
            } else if (combinationFile != null) {
                result = PermCaller.writeControl(value, size);
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Unlike write, permission mode is checked before bind mode here, so when both a combination
     * caller and a bound service exist, the combination caller wins. A RemoteException is caught
     * and reported as false.
     */
    public final boolean setScreenMode(boolean flag) {
        boolean result = false;

        try {
            if (usbFile != null) {
                result = usbFile.setScreenMode(flag);
            } else {
                if (isPermMode() && combinationFile != null) {
                    result = PermCaller.setScreenMode(flag);
                } else if (isBindMode() && srnService != null) {
                    result = srnService.setScreenMode(flag);
                } else if (combinationFile != null && hasCombinationLib()) {
                    result = PermCaller.setScreenMode(flag);
                } else if (combinationFile != null) {
                    result = PermCaller.setScreenMode(flag);
                } else {
                    result = false;
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Uses the same routing order as setScreenMode, logging the value first.
     */
    public final boolean setOption(int ports) {
        boolean result = false;
        Logger.info(LOG_TAG, " : " + ports + " : -81");
        try {
            if (usbFile != null) {
                result = usbFile.setOption(ports);
            } else {
                if (isPermMode() && combinationFile != null) {
                    result = PermCaller.setOption(ports);
                } else if (isBindMode() && srnService != null) {
                    result = srnService.setOption(ports);
                } else if (combinationFile != null && hasCombinationLib()) {
                    result = PermCaller.setOption(ports);
                } else if (combinationFile != null) {
                    result = PermCaller.setOption(ports);
                } else {
                    result = false;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Uses the same routing order as setScreenMode, for the input mode.
     */
    public final boolean setInputMode(boolean flag) {
        boolean result = false;

        try {
            if (usbFile != null) {
                result = usbFile.setInputMode(flag);
            } else {
                if (isPermMode() && combinationFile != null) {
                    result = PermCaller.setInputMode(flag);
                } else if (isBindMode() && srnService != null) {
                    result = srnService.setInputMode(flag);
                } else if (combinationFile != null && hasCombinationLib()) {
                    result = PermCaller.setInputMode(flag);
                } else if (combinationFile != null) {
                    result = PermCaller.setInputMode(flag);
                } else {
                    result = false;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Creates the combination caller once; it always returns true, because the flag is set before
     * the check.
     */
    private boolean bindCombinationFile() {
        combinationBound = true;
        if (combinationFile == null) {
            combinationFile = new PermCaller(context, handler, combinationLibPath);
            Logger.info(LOG_TAG, "CombinationFile bind success");
        }
        return combinationBound;
    }

    public final boolean isCombinationBound() {
        return combinationBound;
    }

    /**
     * Creates the USB caller once; it always returns true, because the flag is set before the
     * check.
     */
    private boolean bindUsbFile() {
        usbBound = true;
        if (usbFile == null) {
            usbFile = new com.raltetix.usb.UsbFileCaller(context, handler);
            Logger.info(LOG_TAG, "USBFile bind success");
        }
        return usbBound;
    }

    /**
     * Synchronized, so concurrent teardowns run one after another and the second finds the
     * references already null. It closes each backend that exists, releases the engine session,
     * then drops every reference and both DataChannel streams and marks the link down. Afterwards
     * isReleased() is true, and a new bind is needed before the next session.
     */
    private synchronized void closeEngineSession() {
        lengthRequested = false;
        Logger.info(LOG_TAG, "closeEngineSession");

        if (srnService != null) {
            srnService.close();
        }
        if (uinputService != null) {
            uinputService.close();
        }
        if (session != null) {
            // release() is static on EngineSession; the static session field itself is cleared
            // below.
            com.raltetix.rs.net.bind.session.EngineSession.release();
        }
        if (combinationFile != null) {
            combinationFile.close();
        }
        if (usbFile != null) {
            usbFile.close();
        }

        srnService = null;
        uinputService = null;
        permService = null;
        combinationFile = null;
        usbFile = null;
        session = null;
        DataChannel.screenStream = null;
        DataChannel.controlStream = null;
        connected = false;
    }

    /**
     * Starts a fresh connection with the given context, trying USB, bind and permission mode in
     * that order; every case that is neither USB nor bind takes the permission path.
     */
    public final void makeSession(Context context) throws RemoteException, AgentConnectException, UnsupportedEncodingException {
        setContext(context);

        // USB mode depends only on usbFile existing, so bindUsbFile or bindFileCaller must have
        // created it.
        if (isUsbMode()) {
            usbFile.init();

            if (receiver == null) {
                receiver = new NetworkStateMonitor(context, this);
            }

            usbFile.connect();
        } else if (isBindMode()) {
            makeSessionBind(STATE_ZERO);
        } else if (isPermMode()) {
            makeSessionPermission(STATE_ZERO);
        } else {
            makeSessionPermission(STATE_ZERO);
        }
    }

    /**
     * Restarts in the current mode and clears restarting, so a later onDisconnected closes the
     * agent again.
     */
    public final void restartSession(Context context) throws RemoteException, AgentConnectException, UnsupportedEncodingException {
        setContext(context);

        if (isBindMode()) {
            makeSessionBind(STATE_TWO);
        } else if (isPermMode()) {
            makeSessionPermission(STATE_TWO);
        } else {
            makeSessionPermission(STATE_TWO);
        }
        restarting = false;
    }

    /**
     * Reconnects in the current mode, keeping the current context.
     */
    public final void makeManualReconnection() throws RemoteException, AgentConnectException, UnsupportedEncodingException {

        Logger.info(LOG_TAG, "ConnManager makeManualReconnection");

        if (isBindMode()) {
            Logger.info(LOG_TAG, "ConnManager makeManualReconnection makeSessionBind");
            makeSessionBind(STATE_ONE);
        } else if (isPermMode()) {
            Logger.info(LOG_TAG, "ConnManager makeManualReconnection makeSessionPermission");
            makeSessionPermission(STATE_ONE);
        } else {
            Logger.info(LOG_TAG, "ConnManager makeManualReconnection makeSessionPermission");
            makeSessionPermission(STATE_ONE);
        }
        restarting = false;
    }

    /**
     * Without a bound permission binder it needs the screen/uinput pair, returns false if that
     * pair is missing, and enables the input service's UDS server once per connection when
     * supported. With the binder it asks the binder to create its device and goes on whether or
     * not that works. It then starts the screen session, registers the network monitor once and
     * connects, reconnects or restarts by state; it returns true whenever it passes the first
     * check.
     */
    private boolean makeSessionBind(int state) throws RemoteException, AgentConnectException, UnsupportedEncodingException {
        if (permService == null || !permService.isBound()) {
            if (uinputService != null && srnService != null) {
                if (uinputService.supportsUdsServer()) {

                    Logger.debug(LOG_TAG, "isEnableUDSServer(" + udsEnabled + ")");

                    if (!udsEnabled) {
                        udsEnabled = uinputService.enableUdsServer("com.raltetix.rs");
                    }

                    if (!udsEnabled) {
                        Logger.error(LOG_TAG, "UInput enableUdsServer fail");
                    } else {
                        Logger.info(LOG_TAG, "UInput enableUdsServer success");
                    }
                }
            } else {
                return false;
            }
        } else {
            if (permService.makeDevice()) {
                Logger.info(LOG_TAG, "ConnManager makeSessionBind mIBindPerm.makeDevice()");
                Logger.info(LOG_TAG, "ServiceBind makeSessionBind makeDevice is success");
            } else {
                Logger.info(LOG_TAG, "ServiceBind makeSessionBind makeDevice is fail");
            }
        }

        // When a permission binder is bound, srnService is that same binder, because
        // bindPermService assigned both.
        srnService.initSession();

        if (receiver == null) {
            receiver = new NetworkStateMonitor(context, this);
        }

        switch (state) {
            case STATE_ZERO:
                srnService.connect();
                break;
            case STATE_ONE:
                srnService.reconnect();
                break;
            case STATE_TWO:
                srnService.restart();
                break;
            default:
                break;
        }

        return true;
    }

    private boolean makeSessionUsb() {
        usbFile.init();

        if (receiver == null) {
            receiver = new NetworkStateMonitor(context, this);
        }

        usbFile.connect();

        return true;
    }

    /**
     * Builds an options block and passes it with its used length to jd2n, registers the network
     * monitor once, then connects, reconnects or restarts through the combination caller. Returns
     * that call's result, or false for an unknown state.
     */
    private boolean makeSessionPermission(int state) throws AgentConnectException {
        boolean result = false;
        Logger.debug("SrnCaller",
                String.format("set opArgs: 3gbuf.%d, wifibuf.%d, bigArea.%d, to3GCheckArea.%d, to3GState.%d\n",
                        4096,
                        16384,
                        75,
                        500,
                        200));

        // The block is a leading byte 7 followed by nine ints. Each putInt returns the next free
        // offset, so o ends as the number of bytes used; the first five ints are the values logged
        // above.
        byte[] ops = new byte[128];
        ops[0] = 7;
        int o = 1;
        o = ByteBufferWriter.putInt(4096, ops, o);
        o = ByteBufferWriter.putInt(16384, ops, o);
        o = ByteBufferWriter.putInt(75, ops, o);
        o = ByteBufferWriter.putInt(500, ops, o);
        o = ByteBufferWriter.putInt(200, ops, o);
        o = ByteBufferWriter.putInt(40, ops, o);
        o = ByteBufferWriter.putInt(3072, ops, o);
        o = ByteBufferWriter.putInt(16384, ops, o);
        o = ByteBufferWriter.putInt(32768, ops, o);
        com.raltetix.rsperm.i.jd2n(ops, o);

        if (receiver == null) {
            receiver = new NetworkStateMonitor(context, this);
        }

        switch (state) {
            case STATE_ZERO:
                // A fresh connect goes through the instance's connect, while reconnect and restart
                // are static PermCaller calls.
                result = combinationFile.connect();
                break;
            case STATE_ONE:
                result = PermCaller.reconnect();
                break;
            case STATE_TWO:
                result = PermCaller.restart();
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Uses the same dispatch as makeSession without changing the context and returns the chosen
     * path's result; the USB path always reports true.
     */
    private boolean openSession() throws RemoteException, AgentConnectException, UnsupportedEncodingException {
        boolean result;
        if (isUsbMode()) {
            usbFile.init();

            if (receiver == null) {
                receiver = new NetworkStateMonitor(context, this);
            }

            usbFile.connect();

            result = true;
        } else if (isBindMode()) {
            result = makeSessionBind(STATE_ZERO);
        } else if (isPermMode()) {
            result = makeSessionPermission(STATE_ZERO);
        } else {
            result = makeSessionPermission(STATE_ZERO);
        }

        return result;
    }

    /**
     * Reconnects in the current mode, returns that result and clears restarting.
     */
    private boolean makeReconnection() throws RemoteException, AgentConnectException, UnsupportedEncodingException {

        boolean result = false;
        Logger.info(LOG_TAG, "ConnManager makeManualReconnection");

        if (isBindMode()) {
            Logger.info(LOG_TAG, "ConnManager makeManualReconnection makeSessionBind");
            result = makeSessionBind(STATE_ONE);
        } else if (isPermMode()) {
            Logger.info(LOG_TAG, "ConnManager makeManualReconnection makeSessionPermission");
            result = makeSessionPermission(STATE_ONE);
        } else {
            Logger.info(LOG_TAG, "ConnManager makeManualReconnection makeSessionPermission");
            result = makeSessionPermission(STATE_ONE);
        }

        restarting = false;

        return result;
    }

    /**
     * Restarts in the current mode and clears restarting; it returns false whatever the restart
     * did.
     */
    private boolean makeRestart() throws RemoteException, AgentConnectException, UnsupportedEncodingException {

        if (isBindMode()) {
            makeSessionBind(STATE_TWO);
        } else if (isPermMode()) {
            makeSessionPermission(STATE_TWO);
        } else {
            makeSessionPermission(STATE_TWO);
        }

        restarting = false;
        return false;
    }

    /**
     * Moves AppUtil.reconnectState to state only when it is currently 1 or 5, and resets it to 0
     * from any other value. Entering 2 from 1 or 5 also clears AppConfig.reconnecting. Example:
     * current 5 with state 2 gives 2 and reconnecting false; current 3 gives 0 whatever state is.
     */
    private static void updateReconnectState(int state) {
        switch (AppUtil.reconnectState) {
            case 1:
            case 5:
                if (state == 2) {
                    AppConfig.reconnecting = false;
                }
                AppUtil.reconnectState = state;
                break;
            default:
                AppUtil.reconnectState = 0;
                break;
        }
    }

    /**
     * Marks the link up, clears the connecting and reconnecting flags, and resets DataChannel
     * state before starting the connector. It then broadcasts the connected intent, stores 1 under
     * the settings key when settings are enabled, and sends the CONNECT action. If starting the
     * connector throws, the later broadcasts do not run.
     */
    private void onConnected() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        connected = true;
        AppConfig.reconnecting = false;
        AppConfig.connecting = false;
        AppUtil.lastDisconnectTime = 0L;

        DataChannel.resetState();

        connector.start();

        context.sendBroadcast(new Intent("android.intent.action.raltetix.connected"));

        if (AppContextHolder.isSettingsEnabled(context)) {
            com.raltetix.commons.util.SettingsHelper.putSetting(context,
                    com.raltetix.commons.util.SettingsHelper.resolveKey(StringTools.decode("")),
                    Integer.valueOf(1));
        }

        sendAction("com.raltetix.rs.activity.raltetix.CONNECT");
    }

    /**
     * Runs RestartThread with this instance on a new thread.
     */
    private void startRestartThread(){
        new RestartThread(this).start();
    }

    /**
     * Records the current address, port and time for a later reconnect and marks a reconnect as in
     * progress.
     */
    private static void saveReconnectInfo() {
        AppConfig.reconnecting = true;
        AppUtil.reconnectAddress = AppContextHolder.getConnectAddress();
        AppUtil.reconnectPort = AppContextHolder.getConnectPort();
        AppUtil.reconnectTime = System.currentTimeMillis();
        AppUtil.reconnectMessage = "";
    }

    /**
     * Runs when the link drops: it stops the FTP channel, then during a restart only tears the
     * session down, and otherwise also stops the agent service through closeAgent.
     */
    final void onDisconnected() {
        connected = false;
        ftpChannel.stop();

        if (restarting) {
            // getInstance(null) never creates an instance, so nothing happens after release().
            if (getInstance(null) != null) {
                getInstance(null).disconnect();
            }
        } else {
            closeAgent();
        }
    }

    /**
     * Acts only when disconnect actually ran and returned true; it then tells AgentService to
     * close and posts message 4 to the app handler. A second call before launchEngine does
     * nothing.
     */
    public static void closeAgent() {
        if (getInstance(null) != null && getInstance(null).disconnect()) {
            Intent cancel;
            cancel = new Intent(AppContextHolder.appContext, AgentService.class);
            cancel.putExtra("type", "close");
            cancel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.appContext.startService(cancel);
            AppContextHolder.handler.sendEmptyMessage(4);
        }
    }

    /**
     * Sends the same service stop as closeAgent, without calling disconnect.
     */
    private static void stopAgentService() {
        Intent cancel = new Intent(AppContextHolder.appContext, AgentService.class);
        cancel.putExtra("type", "close");
        cancel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.appContext.startService(cancel);
        AppContextHolder.handler.sendEmptyMessage(4);
    }

    /**
     * Allows one attempt per 1500 ms and moves lastAttempt forward when it does. Example: with
     * lastAttempt at 10000, a call at 11000 returns false and a call at 11600 returns true and
     * sets lastAttempt to 11600.
     */
    private boolean canRetry() {
        boolean result = false;
        now = System.currentTimeMillis();
        long timeout = lastAttempt + 1500L;

        if (now > timeout) {
            lastAttempt = now;
            result = true;
        }
        return result;
    }

    /**
     * Lets callers move the retry window; setting 0 makes the next canRetry succeed.
     */
    public final void setLastAttempt(long a2) {
        lastAttempt = a2;
    }

    /**
     * Closes the active data session, the network monitor and the connector; errors from the
     * monitor are ignored so the connector still closes.
     */
    private void closeChannels() {
        if (connector.activeSession != null) {
            connector.activeSession.close();
        }
        try {
            unregisterReceiver();
        } catch (Exception e) {
            // ignored
        }
        connector.close();
    }

    /**
     * Runs the full teardown once until launchEngine clears disconnecting, and returns true only
     * for the call that ran it. Order matters: the peer is told about the disconnect while
     * connected is still true, because closeEngineSession then sets it false, and the backends
     * close before the data session and the connector.
     */
    public final boolean disconnect() {
        boolean result = false;

        if (!disconnecting) {
            disconnecting = true;
            udsEnabled = false;
            if (AppContextHolder.isSettingsEnabled(context)) {
                try {
                    com.raltetix.commons.util.SettingsHelper.putSetting(context,
                            com.raltetix.commons.util.SettingsHelper.resolveKey(StringTools.decode("")),
                            Integer.valueOf(0));
                } catch (Exception e) {
                    Logger.error(LOG_TAG, Log.getStackTraceString(e));
                }
            }

            sendAction("com.raltetix.rs.activity.raltetix.DISCONNECT");
            if (connected) {
                // Sent only while connected, since closeEngineSession below clears that flag.
                connector.sendCommand(200, 8);
                com.raltetix.rs.status.StatusReporter.getInstance().report(1);
            }

            RemoteService.notifyStatus(13);
            sessionActive = false;

            closeEngineSession();

            if (connector.activeSession != null) {
                connector.activeSession.close();
            }

            try {
                unregisterReceiver();
            } catch (Exception e) {
                // ignored
            }

            connector.close();

            result = true;
        }

        return result;
    }

    /**
     * Tears the session down for a restart. It sets restarting so onDisconnected will not close
     * the agent, closes the data session, monitor and backends, and stops the connector instead of
     * closing it. It also sets disconnecting, so disconnect() does nothing until launchEngine
     * runs.
     */
    public final void restart() {
        restarting = true;
        if (connector.activeSession != null) {
            connector.activeSession.close();
        }
        // Unlike in disconnect and closeChannels, an exception from unregistering is not caught
        // here.
        unregisterReceiver();
        sessionActive = false;
        disconnecting = true;
        closeEngineSession();
        connector.stop();
    }

    /**
     * Static because receiver is static; a second call finds receiver null and does nothing.
     */
    private static void unregisterReceiver() {
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
    }

    /**
     * True with a bound permission binder, or when both the screen and input services are ready
     * and a service library path was resolved.
     */
    public final boolean isBindMode() {
        return (permService != null && permService.isBound()) || (uinputService != null && srnService != null && uinputService.isReady() && srnService.isReady() && hasServiceLib());
    }

    public final boolean isUsbMode() {
        return usbFile != null;
    }

    /**
     * Permission mode needs a combination library path and the rsperm permissions file; both are
     * checked on the first call only.
     */
    public final boolean isPermMode() {
        if (!permChecked) {
            permChecked = true;
            permGranted = hasCombinationLib() && CallerInfo.exists("/etc/permissions/rsperm.xml");
        }
        return permGranted;
    }

    private boolean hasServiceLib() {
        return serviceLibPath != null;
    }

    private boolean hasCombinationLib() {
        return combinationLibPath != null;
    }

    /**
     * Stores the listener but passes it only to services that are already bound; a service bound
     * later does not get it from here.
     */
    private void setScreenListener(ScreenListener pListener) {
        listener = pListener;
        if (srnService != null) {

            if (srnService.isBound()) {
                srnService.setListener(listener);
            }

            if (uinputService != null && uinputService.isBound()) {
                uinputService.setListener(listener);
            }

        }
    }

    private ScreenListener getScreenListener() {
        return listener;
    }

    /**
     * Clears disconnecting so the next disconnect runs, counts the launch, then readies the
     * backend for the current mode. For USB it returns usbBound and consumes the usbConnected
     * flag; in bind mode it loads the native library the same way as loadEngineLibrary; otherwise
     * it returns whether the combination caller was created.
     */
    public final boolean launchEngine() {
        boolean result = false;
        disconnecting = false;
        Logger.info(LOG_TAG, "launchEngine Count : " + launchCount);
        launchCount++;

        if (AppConfig.usbConnected) {
            Logger.info(LOG_TAG, "launchEngine usb connect");
            result = usbBound;
            // Cleared so that the next bindFileCaller and launchEngine take the non-USB path.
            AppConfig.usbConnected = false;
        } else if (isBindMode()) {
            Logger.info(LOG_TAG, "launchEngine bind service");

            if (permService != null) {

                if(useSaLib){
                    Logger.info(LOG_TAG,"load sa-so");
                    result = permService.loadLibrary(saLibPath);
                } else if (Build.VERSION.SDK_INT >= 24){
                    Logger.info(LOG_TAG,"load sdk-so");
                    result = permService.loadLibrary(sdkLibPath);
                } else {
                    Logger.info(LOG_TAG, "load pe-so");
                    result = permService.loadLibrary(combinationLibPath);
                }

            } else {
                if (srnService != null && uinputService != null) {

                    Logger.info(LOG_TAG, "load si-so");

                    boolean snrLib = srnService.loadLibrary(serviceLibPath);
                    boolean uiLib = uinputService.loadLibrary(inputLibPath);

                    // Both the screen and input libraries must load; if either fails, result stays
                    // false.
                    if (snrLib && uiLib) {
                        return true;
                    }
                }
                Logger.error(LOG_TAG, "Failed so loading");
            }
        } else if (isPermMode()) {
            Logger.info(LOG_TAG, "launchEngine load combination file");
            result = combinationBound;
        } else {
            Logger.info(LOG_TAG, "launchEngine load jni()");
            result = combinationBound;
        }

        return result;
    }

    /**
     * True only when a backend is bound and bind mode holds, which is the same condition that
     * waitForBinding waits for.
     */
    private boolean isEngineReady() {
        boolean done = false;
        boolean bind = (permService != null && permService.isBound()) || (srnService != null && srnService.isBound() && uinputService != null && uinputService.isBound());

        if (bind) {
            if (isBindMode()) {
                done = true;
            }
        }

        return done;
    }

    /**
     * Polls every 100 ms, up to 50 times (about 5 s), for a bound backend in bind mode, then
     * always sleeps one more second. The calling thread therefore blocks for between 1 and about 6
     * seconds, and an interrupt ends the wait early.
     */
    public final void waitForBinding() {
        try {
            for (int i = 0; i < 50; i++) {
                boolean bind = (permService != null && permService.isBound()) || (srnService != null && srnService.isBound() && uinputService != null && uinputService.isBound());

                if (bind) {
                    if (isBindMode()) {
                        break;
                    }
                }

                Thread.sleep(100);
            }
            Thread.sleep(1000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 2 for a permission binder, 1 for the screen/uinput pair and 0 for neither;
     * isOldEngine applies the same rule inline.
     */
    private int getBindType() {
        int result = 0;

        if (permService != null) {
            result = 2;
        } else if (srnService != null && uinputService != null) {
            result = 1;
        }

        return result;
    }

    /**
     * Returns 0 when there is no permission binder, the Sony library is in use or SDK mode is on,
     * so none of those cases counts as an old or a new engine.
     */
    private int getEngineVersion() {
        return permService != null && !useSaLib && !AppUtil.isSdkMode(context)
                ? permService.getEngineInfo().versionCode : 0;
    }

    /**
     * Needs a permission binder, so callers must check for one first.
     */
    public final String getEngineVersionName() {
        return permService.getEngineInfo().versionName;
    }

    /**
     * An old engine is a permission binder whose versionCode lies between VERSION_MIN and
     * VERSION_MAX inclusive; for example, 103 and 201 are old and 202 is not.
     */
    public final boolean isOldEngine() {
        int results = getEngineVersion();

        int n = (permService != null) ? 2
                : (srnService != null && this.uinputService != null) ? 1 : 0;

        return n == 2 && results >= VERSION_MIN && results <= VERSION_MAX;
    }

    /**
     * A new engine has a versionCode of at least VERSION_BREAK, so the 0 returned by
     * getEngineVersion is never new.
     */
    public final boolean isNewEngine() {
        int result = getEngineVersion();

        return result >= VERSION_BREAK;
    }

    /**
     * Returns false when there is no screen service, and logs any exception from the service and
     * reports false.
     */
    public final boolean requestScreen(String caller, ScreenOptions scrInfo) {
        boolean result = false;

        try {
            if (srnService != null) {
                result = srnService.requestScreen(caller, scrInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null when there is no screen service or the call throws.
     */
    public final ParcelFileDescriptor openScreenFd(String caller) {
        ParcelFileDescriptor pfd = null;

        try {
            if (srnService != null) {
                pfd = srnService.openScreenFd(caller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pfd;
    }

    /**
     * Masks one vendor substring for logging by checking lge, then NTT, then doro, and replacing
     * every occurrence of the first that appears. Example: com.lge.x becomes com.lll.x. These
     * patterns have no regex metacharacters, so replaceAll acts literally.
     */
    private static String aliasPackageName(String pPkgName) {
        if (pPkgName.contains("lge")) {
            pPkgName = pPkgName.replaceAll("lge", "lll");
        } else if (pPkgName.contains(NTT)) {
            pPkgName = pPkgName.replaceAll(NTT, "nnn");
        } else if (pPkgName.contains("doro")) {
            pPkgName = pPkgName.replaceAll("doro", "dddd");

        }
        return pPkgName;
    }

    /**
     * Broadcasts the action only on the homebook101 model (matched in any case) or when
     * broadcasting is enabled for the app.
     */
    final void sendAction(String action) {

        if (Build.MODEL.equalsIgnoreCase("homebook101") || AppContextHolder.isBroadcastEnabled(context)) {

            Intent intent = new Intent(action);
            context.sendBroadcast(intent);

            Logger.info(LOG_TAG, "action : " + action);

        }
    }

    /**
     * Marks a length request and starts TotalPacketSizeThread only when the permission binder is
     * an RspermBinder or a combination caller exists; otherwise it only warns, and the flag stays
     * set.
     */
    private void requestPacketLength(int pLength) {
        lengthRequested = true;

        if (permService instanceof RspermBinder || combinationFile != null) {
            TotalPacketSizeThread thread = new TotalPacketSizeThread(this, pLength);
            thread.start();
        } else {
            Logger.warn(LOG_TAG, "Getting the packet length is not supported.");
        }
    }

    private void cancelPacketLength() {
        lengthRequested = false;
    }

    /**
     * Reads six counters from fixed offsets 4 to 44, spaced eight apart, logs them and refreshes
     * the traffic view. Any failure, such as a buffer too short, is logged and the view is not
     * refreshed.
     */
    private static void logStats(byte[] body) {
        try {
            long dataRecv = com.raltetix.commons.util.ByteReader.readLong(body, 4);
            long dataSent = com.raltetix.commons.util.ByteReader.readLong(body, 12);
            long screenRecv = com.raltetix.commons.util.ByteReader.readLong(body, 20);
            long screenSent = com.raltetix.commons.util.ByteReader.readLong(body, 28);
            long ftpRecv = com.raltetix.commons.util.ByteReader.readLong(body, 36);
            long ftpSent = com.raltetix.commons.util.ByteReader.readLong(body, 44);
            Logger.error(LOG_TAG, "%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
            Logger.error(LOG_TAG, "dataRecv   : " + dataRecv);
            Logger.error(LOG_TAG, "dataSent   : " + dataSent);
            Logger.error(LOG_TAG, "screenRecv : " + screenRecv);
            Logger.error(LOG_TAG, "screenSent : " + screenSent);
            Logger.error(LOG_TAG, "ftpRecv    : " + ftpRecv);
            Logger.error(LOG_TAG, "ftpSent    : " + ftpSent);
            Logger.error(LOG_TAG, "%%%%%%%%%%%%%%%%%%%%%%%%%%%%");

            com.raltetix.rs.activity.edit.view.TrafficView.refresh();
        } catch (Exception e) {
            String stack = Log.getStackTraceString(e);
            Logger.error(LOG_TAG, stack);
        }
    }

    /**
     * The first call creates a timer and schedules one ReconnectTimerTask a minute later; later
     * calls only add to the count.
     */
    private void scheduleReconnect(){
        if (reconnectAttempts == 0) {
            reconnectTimer = new Timer();
            Logger.info(LOG_TAG, "listen reconnecting");
            reconnectTimer.schedule(new ReconnectTimerTask(this), 60000L);// 1 min.
        }
        reconnectAttempts++;

        Logger.verbose(LOG_TAG, reconnectAttempts);
    }

    /**
     * Needs the timer created by an earlier scheduleReconnect; java.util.Timer also refuses new
     * tasks once it has been cancelled.
     */
    private void rescheduleReconnect(){
        Logger.info(LOG_TAG, "listen reconnecting");
        reconnectTimer.schedule(new ReconnectTimerTask(this), 60000L);// 1 min.
    }

    /**
     * Only logs, and changes no state.
     */
    private void checkReconnectFail(){
        if (AppContextHolder.isSettingsEnabled(context) && com.raltetix.config.ReconnectSession.getInstance() != null) {
            Logger.info(LOG_TAG, "Reconnect fail");
        }
    }

    /**
     * Throws rather than returning an empty list when there is no permission binder.
     */
    public final List getPermPackages() {
        if (permService != null) {
            return permService.getInstalledList();
        }
        throw new RuntimeException("mIBindPerm is null.");
    }

    /**
     * Delegates both names to the binder's execute and throws when there is no binder.
     */
    private boolean bindPermission(String engineService, String userService) {
        if (permService != null) {
            return permService.execute(engineService, userService);
        }
        throw new RuntimeException("mIBindPerm is null.");
    }

    /**
     * Starts the FTP side channel with the given channel info; onDisconnected stops it.
     */
    private void startFtpChannel(ChannelInfo info) {
        Logger.info(LOG_TAG, "Start FTP Channel");
        ftpChannel.start(info);
    }

    /**
     * Logs an encoded form of a value read by reflection from each element; a failure on one
     * element is logged and the remaining elements are still processed.
     */
    private static void logPackageVersions(Object[] nameSet, Object enginePackage) {
        if (nameSet != null) {
            for (int i = 0; i < nameSet.length; i++) {
                try {
                    Object appInfo = nameSet[i];
                    Class<?> clazz = Class.forName(StringTools.decode(""));
                    Method method = clazz.getMethod(StringTools.decode(""));

                    Object name = method.invoke(appInfo);
                    String versionName = StringTools.encode(name.toString());
                    Logger.info(LOG_TAG, enginePackage + " " + versionName);

                } catch (Exception e) {
                    String stack = Log.getStackTraceString(e);
                    Logger.error(LOG_TAG, stack);
                }
            }
        }
    }
}
