/*
 * Started service that acts on commands sent as Intents. The platform SDK level decides whether
 * onStart or onStartCommand passes the Intent to handleCommand, which dispatches on the type
 * extra. Most types start a worker thread that holds this service. App lock and unlock, home and
 * printer service mode are handled inline. Static fields such as lockMode, unlockDelay and the FTP
 * targets are shared with the helper threads and handlers. Lock events and unlock reports go out
 * through the ServiceBinder singleton's connector.
 */
package com.raltetix.rs.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.view.ApplicationLockView;
import com.raltetix.rs.core.PhoneTypeHelper;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

public class AgentService extends Service {
    public static String lastMessage = "";
    public static String lastPackage = "";
    public static boolean locked;
    public static String pendingUrl = null;
    public static Uri browserUri = null;
    /**
     * Name of the file or folder the support side wants to transfer or delete, shown in the
     * consent questions.
     */
    public static String ftpTargetName = "";
    public static String ftpDeleteTarget = "";
    private String url;
    private final String tag = "AgentService";
    private ApplicationLockView lockView;
    /**
     * Set to this in onCreate and on every start; handleCommand passes it to
     * AppContextHolder.useLockView.
     */
    AgentService service;
    /**
     * Argument passed to the lock view's hide when the service is destroyed.
     */
    static int lockMode = 0;
    Intent ftpUploadIntent;
    Intent ftpDownloadIntent;
    /**
     * Argument passed to ApplicationLockView.hide on unlock and on cancel; 1000 unless changed
     * elsewhere.
     */
    static int unlockDelay = 1000;
    Handler startupHandler = new StartupHandler(this);
    Handler shutdownHandler = new ShutdownHandler(this);
    /**
     * Posted to handler by postPendingAction.
     */
    private Runnable pendingActionRunnable = new PendingActionRunnable(this);
    /**
     * Plain Handler tied to the looper of the thread that constructs the service;
     * postPendingAction uses it.
     */
    public Handler handler = new Handler();
    Handler connectivityHandler = new ConnectivityHandler(this);
    Handler lockHandler = new LockHandler(this);
    Handler unlockHandler = new UnlockHandler(this);
    Handler messageHandler = new MessageHandler(this);
    Handler bootHandler = new BootHandler(this);
    Handler timerHandler = new TimerHandler(this);
    Handler screenHandler = new ScreenHandler(this);
    Handler resumeHandler = new ResumeHandler(this);
    Handler alarmHandler = new AlarmHandler(this);

    public AgentService() {
    }

    /**
     * Static access point that lets helper classes reach the private openComponent.
     */
    static void openComponentOf(AgentService agentService, ComponentName componentName) {
        agentService.openComponent(componentName);
    }

    /**
     * Goes home and hides the view after unlockDelay. Only when the ServiceBinder instance and its
     * connector exist does it send event 231/182 and then the unlock report.
     */
    static void cancelLockView(AgentService agentService, ApplicationLockView view) {
        Logger.info("AgentService", "ApplicationLockView.onCancel()");
        agentService.goHome();
        view.hide(unlockDelay);
        if (ServiceBinder.getInstance((Context) null) != null && ServiceBinder.getInstance((Context) null).connector != null) {
            ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 182);
            reportUnlocked();
        }
    }

    /**
     * Case-sensitive substring test: com.x.gallery3d matches, com.x.Gallery does not.
     */
    static boolean hasGalleryOrFace(String packageName) {
        return packageName.contains("gallery") || packageName.contains("face");
    }

    /**
     * The launch intent for this fixed package comes from the package manager and is started from
     * the service with the same flag value used for the other activity starts here.
     */
    static void launchCamera(AgentService agentService) {
        Intent intent = agentService.getPackageManager().getLaunchIntentForPackage("com.doro.camera");
        intent.setFlags(268435456);
        agentService.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.service = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lock view still on screen is hidden when the service is destroyed, using lockMode as
        // the hide argument.
        if (this.lockView != null) {
            this.lockView.hide(lockMode);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no binder; this service is driven only by start requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        this.service = this;
        // On newer platforms super.onStartCommand calls onStart. The opposite SDK checks in the
        // two methods make handleCommand run once per start.
        if (Integer.parseInt(Build.VERSION.SDK) < 5) {
            Logger.info("AgentService", "onStart");
            handleCommand(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        this.service = this;
        if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
            Logger.info("AgentService", "onStartCommand");
            handleCommand(intent);
        }
        // Returns 1 as the start mode. A later start with a null Intent is ignored by
        // handleCommand.
        return 1;
    }

    /**
     * The Intent must carry a type extra. Exact and prefix tests are mixed, and the first matching
     * branch wins, so settings:3 reaches startSettings through its prefix. Types that match no
     * branch are ignored.
     */
    void handleCommand(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("type");
            if (stringExtra.equals("browser")) {
                // The url extra is kept in a field, where openBrowser reads it.
                this.url = intent.getStringExtra("url");
                startBrowser();
            } else if (stringExtra.equals("camera")) {
                startCamera();
            } else if (stringExtra.startsWith("applock")) {
                // AppContextHolder.useLockView chooses between the lock view and AppLockThread.
                // Only the thread path uses the package name: applock:com.x.app gives com.x.app.
                if (AppContextHolder.useLockView(this.service)) {
                    stringExtra.replace("applock:", "");
                    // The 231/206 event is sent before the view is created and shown; this needs
                    // the ServiceBinder instance and its connector to exist.
                    ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);
                    ApplicationLockView lockView2 = createAppLockView();
                    this.lockView = lockView2;
                    this.lockView.show();
                } else {
                    String packageName = stringExtra.replace("applock:", "");
                    Logger.info("AgentService", "AppLocking_Packagename : " + packageName);
                    new AppLockThread(this, packageName).start();
                }
            } else if (stringExtra.startsWith("appunlock")) {
                stringExtra.replace("appunlock:", "");
                // Hides the current lock view, if there is one, after unlockDelay. The unlock is
                // reported whether or not a view existed.
                if (this.lockView != null) {
                    this.lockView.hide(unlockDelay);
                }
                reportUnlocked();
            } else if (stringExtra.equals("screenlock")) {
                startScreenLock();
            } else if (stringExtra.equals("useraction")) {
                startUserAction();
            } else if (stringExtra.equals("close")) {
                startClose();
            } else if (stringExtra.equals("chat")) {
                startChat();
            } else if (stringExtra.equals("chat_exit")) {
                startChatExit();
            } else if (stringExtra.startsWith("settings")) {
                startSettings(stringExtra);
            } else if (stringExtra.equals("ftpfiledownload")) {
                startFtpDownload(intent);
            } else if (stringExtra.equals("ftpfileupload")) {
                startFtpUpload(intent);
            } else if (stringExtra.equals("mainsetting")) {
                startMainSettings();
            } else if (stringExtra.equals("userconfirm")) {
                startActivity(new Intent(AppContextHolder.context, ApplicationLockActivity.class).setFlags(268435456));
            } else if (stringExtra.equals("home")) {
                goHome();
            } else if (stringExtra.equals("samsungprinterservicemode")) {
                startSamsungPrinterService();
            }
        }
    }

    private void startFtpDownload(Intent intent) {
        // The Intent is stored before the thread is created, so it is already in place when the
        // thread runs.
        this.ftpDownloadIntent = intent;
        new FtpDownloadThread(this).start();
    }

    private void startFtpUpload(Intent intent) {
        // Same order as the download path: the field is set first, then the thread is started.
        this.ftpUploadIntent = intent;
        new FtpUploadThread(this).start();
    }

    private void startBrowser() {
        new BrowserThread(this).start();
    }

    private void startCamera() {
        new CameraThread(this).start();
    }

    private void startAppLock(String type) {
        String packageName = type.replace("applock:", "");
        Logger.info("AgentService", "AppLocking_Packagename : " + packageName);
        new AppLockThread(this, packageName).start();
    }

    private void showAppLockView(String packageName) {
        packageName.replace("applock:", "");
        ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);
        ApplicationLockView lockView2 = ApplicationLockView.newInstance(this);
        lockView2.setListener(new ApplicationLockCallback(this));
        this.lockView = lockView2;
        this.lockView.show();
    }

    private void startAppUnlock(String packageName) {
        packageName.replace("appunlock:", "");
        if (this.lockView != null) {
            this.lockView.hide(unlockDelay);
        }
        reportUnlocked();
    }

    /**
     * Builds a lock view whose listener is an ApplicationLockCallback holding this service.
     */
    private ApplicationLockView createAppLockView() {
        ApplicationLockView v = ApplicationLockView.newInstance(this);
        v.setListener(new ApplicationLockCallback(this));
        return v;
    }

    /**
     * Like cancelLockView, except the 231/182 event is sent only when cancelled is true. The
     * unlock report is sent either way, provided the binder and its connector exist.
     */
    void cancelAppLock(ApplicationLockView view, boolean cancelled) {
        Logger.info("AgentService", "ApplicationLockView.onCancel()");
        goHome();
        view.hide(unlockDelay);
        if (ServiceBinder.getInstance((Context) null) != null && ServiceBinder.getInstance((Context) null).connector != null) {
            if (cancelled) {
                ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 182);
            }
            reportUnlocked();
        }
    }

    private static boolean isGalleryOrFace(String packageName) {
        return packageName.contains("gallery") || packageName.contains("face");
    }

    static void reportUnlocked() {
        // The 231/207 event is skipped while the ServiceBinder reports a combination binding.
        // peekInstance is used for the check and getInstance for the send.
        if (!ServiceBinder.peekInstance().isCombinationBound()) {
            ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
        }
    }

    private void startScreenLock() {
        new ScreenLockThread(this).start();
    }

    private void startUserAction() {
        new UserActionThread(this).start();
    }

    private void startClose() {
        new CloseThread(this).start();
    }

    private void startChat() {
        new ChatThread(this).start();
    }

    private void startChatExit() {
        new ChatExitThread(this).start();
    }

    /**
     * Starts the MAIN action in the HOME category, which brings the launcher to the front over the
     * current app.
     */
    final void goHome() {
        Intent startMain = new Intent();
        startMain.setAction("android.intent.action.MAIN");
        startMain.addCategory("android.intent.category.HOME");
        startMain.addFlags(329252864);
        startActivity(startMain);
    }

    private void startSamsungPrinterService() {
        Logger.info("AgentService", "startSamsungPrinterServiceMode");
        try {
            Intent intent = new Intent();
            // AppContextHolder.isNgenDevice picks the service mode login component. If that
            // activity does not exist, startActivity throws and the exception is only logged.
            if (AppContextHolder.isNgenDevice()) {
                intent.setComponent(new ComponentName("com.sec.android.ngen.app.servicemode", "com.sec.android.ngen.common.alib.servicemode.main.ServiceModeLogInActivity"));
            } else {
                intent.setComponent(new ComponentName("ui.service", "com.samsung.xoa.ui.local.android.service.main.ServiceModeLogInActivity"));
            }
            intent.setFlags(268435456);
            startActivity(intent);
        } catch (Exception e) {
            Logger.info("AgentService", "rcpMobile_SamsungPrinterServiceMode ServiceActivity is not exist :" + Log.getStackTraceString(e));
        }
    }

    private void startSettings(String type) {
        // The text after settings: must be an integer, so settings:12 gives 12. Any other text
        // throws NumberFormatException out of handleCommand.
        int settingsCode = Integer.parseInt(type.replace("settings:", ""));
        new SettingsThread(this, settingsCode).start();
    }

    private void startMainSettings() {
        new MainSettingThread(this).start();
    }

    /**
     * Runs pendingActionRunnable on the handler's thread instead of the caller's.
     */
    public final void postPendingAction() {
        this.handler.post(this.pendingActionRunnable);
    }

    private void restartBrowser() {
        new BrowserThread(this).start();
    }

    // Repairs a missing or malformed scheme before opening the URL.
    public final void openBrowser() {
        Uri uri = null;
        if (this.url != null) {
            if (!this.url.startsWith("http://") && this.url.startsWith("http:/")) {
                uri = Uri.parse(this.url.replaceFirst("http:/", "http://"));
            } else if (!this.url.startsWith("https://") && this.url.startsWith("https:/")) {
                uri = Uri.parse(this.url.replaceFirst("https:/", "https://"));
            } else if (!this.url.startsWith("http://") && this.url.startsWith("http:")) {
                uri = Uri.parse(this.url.replaceFirst("http:", "http://"));
            } else if (!this.url.startsWith("https://") && this.url.startsWith("https:")) {
                uri = Uri.parse(this.url.replaceFirst("https:", "https://"));
            } else if (!this.url.startsWith("https://") && this.url.startsWith("https")) {
                uri = Uri.parse(this.url.replaceFirst("https", "https://"));
            } else if (!this.url.startsWith("http") && !this.url.startsWith("https")) {
                uri = Uri.parse("http://" + this.url);
            } else {
                uri = Uri.parse(this.url);
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        intent.setFlags(268435456);
        startActivity(intent);
        Logger.info("AgentService", "openBrowser");
    }

    private void openCamera() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.doro.camera");
        intent.setFlags(268435456);
        startActivity(intent);
    }

    private boolean hasActivityFor(Intent intent) {
        return getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }

    private void openInputSettings() {
        if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
            startComponent("com.android.settings", "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity");
        } else {
            startComponent("com.android.settings", "com.android.settings.VoiceInputOutputSettings");
        }
    }

    private void openDeviceInfo() {
        if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
            startAction("android.settings.DEVICE_INFO_SETTINGS");
        } else {
            openComponent(PhoneTypeHelper.getInstance().getDeviceInfoComponent());
        }
    }

    private void openComponent(ComponentName componentName) {
        // A null ComponentName is ignored silently, without the page-missing message.
        if (componentName != null) {
            startComponent(componentName.getPackageName(), componentName.getClassName());
        }
    }

    final void startAction(String action) {
        // Any failure to start, including no activity for the action, is logged under the action
        // string and shown as a fixed message instead of being thrown.
        try {
            startActivity(new Intent(action).setFlags(268435456));
        } catch (Exception e) {
            Logger.error(action, e.getMessage());
            AppContextHolder.showMessage("The page doesn't exist.");
        }
    }

    private void startComponent(String packageName, String className) {
        try {
            PhoneTypeHelper.getInstance();
            // Non-phone devices are refused by throwing into the same catch, so they get the same
            // page-missing message as a missing activity.
            if (!PhoneTypeHelper.isPhone(this)) {
                throw new Exception("This is not Phone Type.");
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName(packageName, className));
            intent.setFlags(268435456);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(className, e.getMessage());
            AppContextHolder.showMessage("The page doesn't exist.");
        }
    }

    static void showInputSettings(AgentService agentService) {
        // Only the first character of the release string is compared, so 4.4 opens the input
        // method and language screen, while 14 or 5.0 opens the voice input screen.
        if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
            agentService.startComponent("com.android.settings", "com.android.settings.Settings$InputMethodAndLanguageSettingsActivity");
        } else {
            agentService.startComponent("com.android.settings", "com.android.settings.VoiceInputOutputSettings");
        }
    }

    static void showDeviceInfo(AgentService agentService) {
        // For a release string beginning with 4 the device-info settings action is used. Otherwise
        // the component comes from PhoneTypeHelper and is skipped if it is null.
        if (Build.VERSION.RELEASE.substring(0, 1).equals("4")) {
            agentService.startAction("android.settings.DEVICE_INFO_SETTINGS");
        } else {
            agentService.openComponent(PhoneTypeHelper.getInstance().getDeviceInfoComponent());
        }
    }
}
