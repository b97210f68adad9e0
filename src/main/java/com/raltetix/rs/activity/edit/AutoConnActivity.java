/*
 * Runs the automatic-connection screen of a remote-support client. onCreate chooses one start path
 * from AppConfig and AppContextHolder: help mode, USB connect, phone, USB accessory, company mode,
 * or an update check. onNewIntent chooses again for later intents. When
 * AppLogHelper.isProcessRunning is false, a connection path binds a fresh ServiceBinder through
 * resolveHomeActivity and starts a worker thread. It then saves the server address to the
 * "setting" preferences and calls AppContextHolder.connectService, which reports back through the
 * eight Handler fields that onCreate builds before any path runs. A status-bar notification with
 * id 2 is posted, replaced and cancelled as the connection and screen-lock state change, and
 * onDestroy unbinds, unregisters the receiver and may end the process.
 */
package com.raltetix.rs.activity.edit;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.raltetix.rs.service.RemoteService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.build.GlobalConfig;
import com.raltetix.rs.dialog.BasicDialog;
import com.raltetix.rs.dialog.BasicDialogBuilder;
import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.log.AppLogHelper;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.receiver.SystemEventReceiver;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.update.UpdateHelper;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the connect button can use the activity itself as its
 * listener; the static fields hold state shared by every instance of this screen.
 */
public class AutoConnActivity extends RCAbstractActivity implements View.OnClickListener {
	public static final int NONE = 0;
	
	/**
	 * Set true once onCreate passes the shouldFinish check; nothing in this class sets it back to
	 * false.
	 */
	public static boolean created = false;
	/**
	 * Set true just before the Settings or About screen is started from the options menu; this
	 * class never clears it.
	 */
	public static boolean returningFromMenu = false;
	/**
	 * Most recently created activity, assigned in onCreate; initViews reads the phone number
	 * through it and onCreateDialog builds its dialog on it.
	 */
	static AutoConnActivity instance;
	/**
	 * Device locale captured in onCreate; isM3Agree reads it statically, so that method needs an
	 * onCreate to have run first or it throws NullPointerException.
	 */
	private static Locale locale;

	/**
	 * Read in initViews from AppContextHolder, sent as TYPE_PHONE by onClick and
	 * connectWithSavedNumber, and split by formatPhoneNumber.
	 */
	String phoneNumber;
	/**
	 * Gate for the button, saved-number and code connections; while false they do nothing, and
	 * onBackPressed sends the app home instead of finishing.
	 */
	boolean clickable = true;
	
	/**
	 * Written back into the phone-number view whenever onNewIntent or refreshTexts resets the
	 * texts.
	 */
	String savedPhoneNumber = "";
	Button connectButton;
	ProgressBar progressBar;
	TextView phoneNumberView;
	/**
	 * Binder owned by this screen: replaced in resolveHomeActivity, disconnected and cleared in
	 * onDestroy; connectUsbIntent and connectPhoneIntent skip binding when it is already set.
	 */
	private ServiceBinder connectionService;
	/**
	 * Created anew each time help mode starts a connection, with start2 called right after.
	 */
	private HelpModeController connectionStarter;
	
	private MenuItem menuManualConn;
	private MenuItem menuSetting;
	private MenuItem aboutMenuItem;
	private Resources resources;
	
	/**
	 * When true, onCreateDialog uses the forced wording, disables cancelling and creates type 1;
	 * when false, it uses the normal prompt and type 2.
	 */
	boolean forceUpdate;

	/**
	 * Receives screen-on, screen-off and battery-changed broadcasts; registered in initViews and
	 * unregistered in onDestroy.
	 */
	SystemEventReceiver screenStateReceiver;	
	static {
		// Runs once when the class is first initialised, before any instance exists, so a missing
		// native library fails class initialisation rather than a later call.
		System.loadLibrary("jzlib");
	}
	/**
	 * Returns true only when AppLogHelper.isProcessRunning is false. Otherwise it closes
	 * RemoteService with status 25, posts the not-ready text to messageHandler and queues an empty
	 * message to delayHandler after 3000 ms, then returns false. Both handlers must already exist;
	 * onCreate creates them before any branch calls this.
	 */
	public final boolean getSdkVersion() {
        boolean processOK_checkProcess = false;
        Logger.debug(logTag, "checkProcess");
        AppLogHelper.prepareLog(this);
        if (AppLogHelper.isProcessRunning(this)) {
            RemoteService.closeWithStatus(25);
            showMessage(getString(R.string.auto_notready));
            delayHandler.sendEmptyMessageDelayed(0, 3000L);
        } else {
            processOK_checkProcess = true;
        }
        return processOK_checkProcess;
	}
	
	 /**
	  * Same test and reaction as getSdkVersion, without the debug log or the
	  * AppLogHelper.prepareLog call.
	  */
	 private boolean checkProcessReady() {
	        boolean processOK_checkProcess = false;
	        if (AppLogHelper.isProcessRunning(this)) {
	            RemoteService.closeWithStatus(25);
	            showMessage(getString(R.string.auto_notready));
	            delayHandler.sendEmptyMessageDelayed(0, 3000L);
	        } else {
	            processOK_checkProcess = true;
	        }
	        return processOK_checkProcess;
	    }
	
	/**
	 * Calls ServiceBinder.destroy before getInstance(this), then registers this activity as the
	 * callback; every caller does this before starting its worker thread.
	 */
	public final void resolveHomeActivity() {
		ServiceBinder.destroy();
		connectionService = ServiceBinder.getInstance(this);
		connectionService.setCallback(this);
	}

	/**
	 * Created in onCreate and in initHandlersAgain before views or connections, because
	 * getSdkVersion, showMessage, setConnecting and the connect calls all post to these fields.
	 */
	public Handler processHandler;
	public Handler updateHandler; 
	public Handler messageHandler; 
	public Handler delayHandler;
	public Handler statusHandler;
	public Handler connectHandler; 
	public Handler mainHandler;
	public Handler retryHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("AutoConnActivity");
		super.onCreate(savedInstanceState);

		// When AppContextHolder says the screen should not run, it finishes without setting
		// created, the handlers or the views.
		if (AppContextHolder.shouldFinish(this)) {
			finish(); 
		} else {
			created = true;
			instance = this;

			// Logging is initialised and the shared state reset before any handler or view is
			// prepared.
			AppLogHelper.initLog(this);
			AppContextHolder.resetState();
			
			/* Prepare various handler */
			mainHandler = new AutoConnStartHandler(this);
			// Each handler receives this activity; other methods post to these fields by role, for
			// example messageHandler for text to show and connectHandler for the 0 or 1 connecting
			// message.
			processHandler = new AutoConnHideHandler(this);
			updateHandler = new AutoConnShowHandler(this);
			messageHandler = new AutoConnErrorHandler(this);
			delayHandler = new AutoConnFinishHandler(this);
			statusHandler = new AutoConnPhoneHandler(this);
			connectHandler = new AutoConnEnableHandler(this);
			retryHandler = new AutoConnDialogHandler(this);
			
			// Kept in the static field for isM3Agree.
			locale = getApplicationContext().getResources().getConfiguration().locale;
			
			// The layout must be set before initViews, whose findViewById calls would otherwise
			// return null.
			setContentView(R.layout.autoconn);
			initViews();
			// Status 10 is reported before a mode is chosen; help mode reports 15 as well.
			RemoteService.notifyStatus(10);
			
			// The order of tests sets precedence: help mode beats every intent mode, and USB
			// connect mode is tested before phone mode, so a launch matching several takes the
			// first.
			if (AppConfig.helpMode) {
				RemoteService.notifyStatus(15);
				connectionStarter = new HelpModeController();
				connectionStarter.start2();
			}
			else if (AppContextHolder.isUsbConnectMode(this)) {
				connectUsbIntent(getIntent());
			}
			else if (AppContextHolder.isPhoneMode(this)) {
				connectPhoneIntent(getIntent());
				
			}
			else if (AppContextHolder.isUsbAccessoryMode(this)) {
				connectUsbIntent(getIntent());
			}
			else if (AppContextHolder.isCompanyMode(this)) {
				// In company mode the binder and AutoConnThread start only when no process is
				// running, but startConnectWithHandlers runs either way.
				if (getSdkVersion()) {
					resolveHomeActivity();
					new AutoConnThread(this).start();
				}
				AppContextHolder.startConnectWithHandlers(this, connectHandler, messageHandler);
			} else {
				// isUpdateRequested is read only when AppContextHolder.isReady; when not ready,
				// the error text is posted and mainHandler still gets message 0. For example, a
				// launch with no extras and a ready context shows the update prompt and returns
				// without messaging mainHandler.
				boolean updateAvailable = ((isReadyOrShowError()) && (isUpdateRequested()));
				if (updateAvailable) {
					UpdateHelper.showUpdatePrompt(this, new AutoConnResultListener(this));
					return;
				}
				this.mainHandler.sendEmptyMessage(0);
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every resume while a phone number is stored, not only on the first.
		if(AppContextHolder.getPhoneNumber(this) != null) {
			Logger.debug(logTag, "remove-app popup");
			uninstallOldPackage(this);
		}
	}
	
	/**
	 * Returns true only for phone or USB intents; help mode starts a connection but reports false.
	 */
	private boolean handleIntent(Intent intent) {
        boolean connecting = false;
        if (AppConfig.helpMode) {
            RemoteService.notifyStatus(15);
            connectionStarter = new HelpModeController();
            connectionStarter.start2();
        } else if (AppContextHolder.isPhoneIntent(intent)) {
            connectPhoneIntent(intent);
            connecting = true;
        } else if (AppContextHolder.isUsbIntent(intent)) {
            connectUsbIntent(intent);
            connecting = true;
        }
        return connecting;
    }

    /**
     * Same company-mode start as in onCreate.
     */
    private void startConnectionFlow() {
        if (getSdkVersion()) {
            resolveHomeActivity();
            new AutoConnThread(this).start();
        }
        AppContextHolder.startConnectWithHandlers(this, connectHandler, messageHandler);
    }

    /**
     * Reads the server address and connection code from the activity's launch intent, not a new
     * one, and uses AutoConnReconnectThread for the binder thread.
     */
    private void connectFromIntentServer() {
        if (getSdkVersion()) {
            resolveHomeActivity();
            new AutoConnReconnectThread(this).start();
        }
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the address is stored
        // before connectService is called.
        SharedPreferences.Editor prefs = getSharedPreferences("setting", 0).edit();
        prefs.putString("address", getIntent().getStringExtra("serveraddr"));
        prefs.commit();
        if (isReadyOrShowError()) {
            // Every connect path posts message 0 to connectHandler through setConnecting(false)
            // just before calling connectService.
            setConnecting(false);
            AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_CONN_CODE, getIntent().getStringExtra("conncode"), new AutoConnCallbackListener(this), messageHandler);
        }
    }

    /**
     * Binds and starts AutoConnRetryThread only when no binder exists; with one present it goes
     * straight to saving the address. In both cases the "conncode" extra is sent as
     * TYPE_CONN_CODE, and an absent "serveraddr" extra stores a null address.
     */
    private void connectUsbIntent(Intent intent) {
        if (connectionService == null) {
            if (getSdkVersion()) {
                resolveHomeActivity();
                new AutoConnRetryThread(this).start();
            }
            SharedPreferences.Editor prefs = getSharedPreferences("setting", 0).edit();
            prefs.putString("address", intent.getStringExtra("serveraddr"));
            prefs.commit();
            if (isReadyOrShowError()) {
                setConnecting(false);
                AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_CONN_CODE, intent.getStringExtra("conncode"), new AutoConnCallbackListener(this), messageHandler);
                return;
            }
            return;
        }
        SharedPreferences.Editor prefs2 = getSharedPreferences("setting", 0).edit();
        prefs2.putString("address", intent.getStringExtra("serveraddr"));
        prefs2.commit();
        if (isReadyOrShowError()) {
            setConnecting(false);
            AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_CONN_CODE, intent.getStringExtra("conncode"), new AutoConnCallbackListener(this), messageHandler);
        }
    }

    /**
     * When a binder already exists, the process check is skipped entirely; otherwise
     * AutoConnInitThread is started. The "phonenumber" extra is sent as TYPE_PHONE.
     */
    private void connectPhoneIntent(Intent intent) {
        if (connectionService == null && getSdkVersion()) {
            resolveHomeActivity();
            new AutoConnInitThread(this).start();
        }
        SharedPreferences.Editor prefs = getSharedPreferences("setting", 0).edit();
        prefs.putString("address", intent.getStringExtra("serveraddr"));
        prefs.commit();
        if (isReadyOrShowError()) {
            setConnecting(false);
            AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_PHONE, intent.getStringExtra("phonenumber"), new AutoConnCallbackListener(this), messageHandler);
        }
    }

    private void connectWithHandlers() {
        AppContextHolder.startConnectWithHandlers(this, connectHandler, messageHandler);
    }

    void clearPopup() {
        AppContextHolder.clearPopup(this);
    }

    /**
     * When not ready, posts the message for error 20003 through showMessage; callers use the false
     * result to skip connecting.
     */
    private boolean isReadyOrShowError() {
        boolean isReadyOrShowError = AppContextHolder.isReady();
        if (!isReadyOrShowError) {
            showMessage(AgentConnectException.getErrorMessage(20003));
        }
        return isReadyOrShowError;
    }

    /**
     * A launch with no extras counts as a request; with extras, a missing "Update" key reads as
     * false.
     */
    private boolean isUpdateRequested() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return true;
        }
        return bundle.getBoolean("Update");
    }

    /**
     * Same decision as the default branch of onCreate.
     */
    private void startUpdateCheck() {
        if (((isReadyOrShowError()) && (isUpdateRequested()))) {
            UpdateHelper.showUpdatePrompt(this, new AutoConnResultListener(this));
        } else {
            this.mainHandler.sendEmptyMessage(0);
        }
    }

    private void initializeState() {
        created = true;
        instance = this;
        AppLogHelper.initLog(this);
        AppContextHolder.resetState();
        this.mainHandler = new AutoConnStartHandler(this);
        this.processHandler = new AutoConnHideHandler(this);
        this.updateHandler = new AutoConnShowHandler(this);
        this.messageHandler = new AutoConnErrorHandler(this);
        this.delayHandler = new AutoConnFinishHandler(this);
        this.statusHandler = new AutoConnPhoneHandler(this);
        this.connectHandler = new AutoConnEnableHandler(this);
        this.retryHandler = new AutoConnDialogHandler(this);
        locale = getApplicationContext().getResources().getConfiguration().locale;
        setContentView(R.layout.autoconn);
    }

    /**
     * Also makes this activity AppContextHolder.currentActivity, which onNewIntent later compares
     * against ManualConnActivity. The resources field assigned here is what showNotification reads
     * on API 16 and later, so the notification at the end must come after it.
     */
    private void initViews() {
        AppContextHolder.currentActivity = this;
        resources = AppContextHolder.getResources();
        ConnectionInfoHolder.loadConnectionInfo();
        ConnectionInfoHolder.initConnectionInfo();

        // SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, hence the dynamic
        // registration. BATTERY_CHANGED is sticky, so the receiver also gets the current battery
        // state at once.
        screenStateReceiver = new SystemEventReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(screenStateReceiver, filter);

        connectButton = (Button) findViewById(R.id.connect);
        connectButton.setOnClickListener(this);
        // The connect button starts disabled.
        connectButton.setEnabled(false);
        progressBar = (ProgressBar) findViewById(R.id.progcircle);
        // Read through the static instance, which onCreate sets to this before calling initViews.
        phoneNumber = AppContextHolder.getPhoneNumber(instance);
        phoneNumberView = (TextView) findViewById(R.id.phonenumber);

        // Posts the connect entry under id 2 with sound, opening this activity when tapped.
        showNotification(R.string.statusbar_connect, R.string.statusbar_service_connect, R.drawable.upbaricon, AutoConnActivity.class, true);
    }

    private void registerScreenReceiver() {
        screenStateReceiver = new SystemEventReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(screenStateReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the exception is logged and the field cleared anyway.
     */
    private void unregisterScreenReceiver() {
        Logger.debug(logTag, "unRegScreenStateBroadcast");
        if (screenStateReceiver != null) {
            try {
                unregisterReceiver(screenStateReceiver);
            } catch (IllegalArgumentException e) {
                Logger.error(logTag, e.getLocalizedMessage());
            }
            screenStateReceiver = null;
        }
    }

    private void refreshTexts() {
        ((TextView) findViewById(R.id.desc)).setText(AppContextHolder.getString(R.string.auto_desc));
        ((TextView) findViewById(R.id.phonenumber)).setText(savedPhoneNumber);
        connectButton.setText(AppContextHolder.getString(R.string.auto_connect));
    }

    /**
     * Cancels the connector only; stopConnection$ also releases the binder.
     */
    final void stopConnection() {
        if (connectionService != null) {
            connectionService.connector.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Needs the connect button, a ready context and clickable all at once, then sends the
        // stored phone number as TYPE_PHONE.
        if ((v.getId() == R.id.connect) && (isReadyOrShowError()) && (clickable)) {
            setConnecting(false);
            AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_PHONE, phoneNumber, new AutoConnCallbackListener(this), messageHandler);
        }
    }

    private void connectWithSavedNumber() {
        if ((isReadyOrShowError()) && (clickable)) {
            setConnecting(false);
            AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_PHONE, phoneNumber, new AutoConnCallbackListener(this), messageHandler);
        }
    }

    /**
     * Sends the given code as TYPE_COMPANY_CODE under the same ready and clickable checks.
     */
    private void connectWithCode(String conncode) {
        if ((isReadyOrShowError()) && (clickable)) {
            setConnecting(false);
            AppContextHolder.connectService(this, ConnectionInfoHolder.TYPE_COMPANY_CODE, conncode, new AutoConnCallbackListener(this), messageHandler);
        }
    }

    public final void showMessage(String message) {
        // Message.obtain takes a pooled message; what stays 0 and the text travels in obj.
        Message msg = Message.obtain();
        msg.obj = message;
        messageHandler.sendMessage(msg);
    }

    private void showConnectNotification() {
        showNotification(R.string.statusbar_connect, R.string.statusbar_service_connect, R.drawable.upbaricon, AutoConnActivity.class, true);
    }

    /**
     * Cancels notification 2, then re-posts the lock entry only when a binder exists and its
     * engine is ready or screen-lock mode is on.
     */
    private void showLockNotificationAndCancel() {
        ((NotificationManager) getSystemService("notification")).cancel(2);
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if ((binder != null) && ((binder.isEngineReady()) || (AppContextHolder.isScreenLockMode()))) {
            showNotification(R.string.screenlock_lock, R.string.screenlock_lock_desc, R.drawable.blind, ScreenLockFunction.class, false);
        }
    }

    /**
     * Replaces notification 2 with the unlock entry, opening ScreenUnlockFunction, under the same
     * binder condition.
     */
    public final void applyOrientation() {
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if ((binder != null) && ((binder.isEngineReady()) || (AppContextHolder.isScreenLockMode()))) {
            showNotification(R.string.screenlock_unlock, R.string.screenlock_unlock_desc, R.drawable.blind, ScreenUnlockFunction.class, false);
        }
    }

    /**
     * Replaces notification 2 with the lock entry, opening ScreenLockFunction, under the same
     * binder condition.
     */
    public final void hideKeyboard() {
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if ((binder != null) && ((binder.isEngineReady()) || (AppContextHolder.isScreenLockMode()))) {
            showNotification(R.string.screenlock_lock, R.string.screenlock_lock_desc, R.drawable.blind, ScreenLockFunction.class, false);
        }
    }

    /**
     * Every call posts under id 2, so each replaces the previous entry. On API 16 and later the
     * text comes from the resources field set in initViews. On older platforms setLatestEventInfo
     * is invoked reflectively; if that fails, the error is logged and the entry is still posted
     * with only its icon and ticker.
     */
    @SuppressLint("NewApi")
    private void showNotification(int title, int message, int icon, @SuppressWarnings("rawtypes") Class cls, boolean selectable) {
        Notification objNotification;
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, cls), 0);
        if (Build.VERSION.SDK_INT >= 16) {
            Notification.Builder builder = new Notification.Builder(this).setContentTitle(resources.getString(title)).setContentText(resources.getString(message)).setSmallIcon(icon).setContentIntent(contentIntent);
            objNotification = builder.build();
        } else {
            String appname = getString(R.string.common_app_name);
            objNotification = new Notification(icon, appname, System.currentTimeMillis());
            // setLatestEventInfo is called reflectively for older platforms
            try {
                Method p = objNotification.getClass().getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class});
                p.invoke(objNotification, new Object[]{getApplicationContext(), getText(title), getText(message), contentIntent});
            } catch (Exception e) {
                Logger.error(logTag, Log.getStackTraceString(e));
            }
        }
        // 32 is FLAG_NO_CLEAR and 2 is FLAG_ONGOING_EVENT, so the user cannot dismiss the entry;
        // selectable entries also gain DEFAULT_SOUND, value 1.
        objNotification.flags |= 32;
        objNotification.flags |= 2;
        if (selectable) {
            objNotification.defaults |= 1;
        }
        ((NotificationManager) getSystemService("notification")).notify(2, objNotification);
        // The last posted notification is kept in AppConfig.
        AppConfig.lastNotification = objNotification;
    }

    /**
     * INVISIBLE keeps the bar's layout space; onPrepareOptionsMenu hides the whole menu while the
     * bar is shown.
     */
    public final void setProgressVisible(boolean button) {
        if (button) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The lock entry is refreshed before restartApp and goHome, and SupportService is started
     * last.
     */
    public final void restartSupportService() {
        ((NotificationManager) getSystemService("notification")).cancel(2);
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if ((binder != null) && ((binder.isEngineReady()) || (AppContextHolder.isScreenLockMode()))) {
            showNotification(R.string.screenlock_lock, R.string.screenlock_lock_desc, R.drawable.blind, ScreenLockFunction.class, false);
        }
        AppContextHolder.restartApp(this);
        goHome();
        startService(new Intent(this, SupportService.class));
    }

    /**
     * true posts 1 and false posts 0 to connectHandler.
     */
    public final void setConnecting(boolean button) {
        if (button) {
            connectHandler.sendEmptyMessage(1);
        } else {
            connectHandler.sendEmptyMessage(0);
        }
    }

    private void stopSupportService() {
        Log.i("AutoConnActivity", "closeProcess");
        stopService(new Intent(this, SupportService.class));
    }

    private void sendCloseToAgent() {
        Intent intent = new Intent(this, AgentService.class);
        intent.putExtra("type", "close");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, the flag onNewIntent sets by name on the
        // same "close" request.
        intent.setFlags(268435456);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        Log.i("AutoConnActivity", "onBackPressed");
        // While connected, or while clicks are blocked, Back moves to the home screen instead of
        // finishing, so this path does not destroy the activity.
        if ((ServiceBinder.connected) || (!clickable)) {
            goHome();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A long Back press is consumed and does nothing beyond the log.
            case KeyEvent.KEYCODE_BACK:
                Logger.debug(logTag, "onKeyLongPress KEYCODE_BACK");
                return true;
            default:
                return super.onKeyLongPress(keyCode, event);
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(logTag, "onDestroy");

		if(connectionService != null)
		{
			// The binder is disconnected and dropped before the receiver and the app resources are
			// released.
			connectionService.disconnect();
			connectionService = null;
		}
		
		/* Unregister the broadcast receiver for screen on and off */
		Logger.debug(logTag, "unRegScreenStateBroadcast");
		if (screenStateReceiver != null) {
			try {
				unregisterReceiver(screenStateReceiver);
			} catch (IllegalArgumentException e) {
				Logger.error(logTag, e.getLocalizedMessage());
			}
			screenStateReceiver = null;
		}

		/* Resources release */
		AppContextHolder.releaseApp(this);
		
		// Asks the ActivityManager to restart this app's package.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		am.restartPackage(getPackageName());
		
		// After ServiceBinder counts five or more launches, the process exits; this test comes
		// last so that everything above is released first.
		if (ServiceBinder.launchCount >= 5) {
			Logger.debug(logTag, "onDestroy System Exit");
			System.exit(0);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onNewIntent(Intent intent) {
		// The texts are reset first. The intent is then matched in this order: USB connect mode,
		// the REBOOT extra, the exit extra, a pending exit request, a pending close while not
		// connected, a connected session, the manual screen being current, and otherwise a fresh
		// start.
		Logger.debug(logTag, "onNewIntent");

		// reset the texts
		TextView tvText = (TextView) findViewById(R.id.desc);
		tvText.setText(AppContextHolder.getString(R.string.auto_desc));
		TextView tvPhoneNum = (TextView) findViewById(R.id.phonenumber);
		tvPhoneNum.setText(savedPhoneNumber);

		connectButton.setText(AppContextHolder.getString(R.string.auto_connect));

		if (AppContextHolder
				.isUsbConnectMode(this))
		{
			Logger.debug(logTag, "onNewIntent isUSBConnectMode");
			connectUsbIntent(intent);
		}
		else if (intent.getBooleanExtra("REBOOT", false)) {
			Logger.debug(logTag, "onNewIntent REBOOT");
			// REBOOT runs initViews again, which registers a receiver and posts the connect
			// notification, then binds with AutoConnPollThread.
			initViews();
			
			if (getSdkVersion()) {
				resolveHomeActivity();
				AutoConnPollThread thread = new AutoConnPollThread(this);
				thread.start();
			}
			AppContextHolder.startConnectWithHandlers(this, connectHandler, messageHandler);
		} else if (intent.getBooleanExtra("exit", false)) {
			Logger.debug(logTag, "onNewIntent exit");
			// The exit extra also clears a pending exitRequested flag before finishing.
			AppConfig.exitRequested = false;
			finish();
		} else if (AppConfig.exitRequested) {// When receiving the close request message from the agent, it is used to close the activity
			Logger.debug(logTag, "onNewIntent isExitCommand");

			AppConfig.exitRequested = false;
			finish();
		} else if (AppConfig.closePageRequested && !ServiceBinder.connected) {	// When receiving the close request from the agent when not connected
			Logger.debug(logTag, "onNewIntent isClosePage");
			// Asks AgentService to close when a close was requested and no session is connected;
			// closePageRequested is not cleared here.
			Intent intent2 = new Intent(this, AgentService.class);
			intent2.putExtra("type", "close");
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(intent2);
		} else if (ServiceBinder.connected) {
			// For ScreenLock
			Logger.debug(logTag, "onNewIntent isConnected UserAction");
			// With screen lock enabled, the unlock entry is posted, otherwise the lock entry;
			// AgentService then gets a "useraction" request.
			if (AppConfig.screenLockEnabled) {
				applyOrientation();
			} else {
				hideKeyboard();
			}
			Intent intent3 = new Intent(this, AgentService.class);
			intent3.putExtra("type", "useraction");
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(intent3);

		} else if (AppContextHolder.currentActivity instanceof ManualConnActivity) {
			Logger.debug(logTag, "onNewIntent ManualConnActivity");

			// Brings the manual-connection screen back when it was the current activity.
			Intent newIntent = new Intent(this, ManualConnActivity.class);
			startActivity(newIntent);
		} else {
			// Repeats the status and help choice of onCreate, then tests phone before USB; an
			// intent that matches neither leaves the screen idle.
			RemoteService.notifyStatus(10);
			if (AppConfig.helpMode) {
				RemoteService.notifyStatus(15);
				connectionStarter = new HelpModeController();
				connectionStarter.start2();
			} else if (AppContextHolder
					.isPhoneIntent(intent)) {
				connectPhoneIntent(intent);
			} else if (AppContextHolder
					.isUsbIntent(intent)) {
				connectUsbIntent(intent);
			}
		}
	}
	
	private void sendUserActionToAgent()
	{
		Intent intent = new Intent(this, AgentService.class);
		intent.putExtra("type", "useraction");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
	}

	private void reinitAndConnect() {
		initViews();
		if (getSdkVersion()) {
			resolveHomeActivity();
			AutoConnPollThread thread = new AutoConnPollThread(this);
			thread.start();
		}
		AppContextHolder.startConnectWithHandlers(this, connectHandler, messageHandler);
	}

	/**
	 * Cancels the connector, then releases the binder, each guarded against a null binder.
	 */
	public final void stopConnection$() {
		if (connectionService != null) {
			connectionService.connector.cancel();
		}
		if (connectionService != null) {
			connectionService.release();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Logger.debug(logTag, "onCreateOptionsMenu");

		// The three items share group 0 and order 0, so they appear in insertion order: manual (id
		// 1), about (id 3), setting (id 2).
		menuManualConn = menu.add(0, 1, 0, R.string.menu_manuconn);
		menuManualConn.setIcon(R.drawable.menu);

		aboutMenuItem = menu.add(0, 3, 0, R.string.menu_about);
		aboutMenuItem.setIcon(R.drawable.about);

		menuSetting = menu.add(0, 2, 0, R.string.menu_setting);
		menuSetting.setIcon(R.drawable.setting);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logger.debug(logTag, "onPrepareOptionsMenu");
		// The whole group is hidden while the progress bar is shown; otherwise titles are set
		// again from resources.
		if (progressBar.isShown()) {
			menu.setGroupVisible(0, false);
		} else {
			menu.setGroupVisible(0, true);

			menuManualConn.setTitle(R.string.menu_manuconn);
			menuSetting.setTitle(R.string.menu_setting);
			aboutMenuItem.setTitle(R.string.menu_about);
		}
		// In help mode the setting item stays hidden even when the group is shown.
		if(AppConfig.helpMode) {
			menuSetting.setVisible(false);
		}
		return true;
	}

	// for option menu click events

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logger.debug(logTag, "onOptionsItemSelected");

		Intent intent;

		// Cases match the ids from onCreateOptionsMenu; only Settings and About set
		// returningFromMenu.
		switch (item.getItemId()) {
		case 1: // start manual connection
			Intent newIntent = new Intent(this, ManualConnActivity.class);
			startActivity(newIntent);
			break;
		case 2:	// start setting activity
			returningFromMenu = true;
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);

			break;
		case 3: // start about activity
			returningFromMenu = true;
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int which) {
		// Ignores which and always builds the update prompt, showing it itself and focusing the
		// positive button after show.
		BasicDialogBuilder confirmInfo = new BasicDialogBuilder(instance);
		confirmInfo.setPositiveButton(new AutoConnPermissionDialogListener(this));
		confirmInfo.setNegativeButton(new AutoConnRetryDialogListener(this));

		int updateMsg = R.string.update_desc;

		if (forceUpdate) {
			updateMsg = R.string.update_force_desc;
		}

		confirmInfo.setMessage(updateMsg);

		if (forceUpdate) {
			confirmInfo.disableCancel();
		}

		BasicDialog dialog = confirmInfo.create(forceUpdate ? 1 : 2);
		dialog.show();
		confirmInfo.getPositiveButton().requestFocus();
		return dialog;
	}

	private void initHandlersAgain() {
	    /* Prepare various handler */
	    mainHandler = new AutoConnStartHandler(this);
	    // Rebuilds the same eight handlers as onCreate, dropping references to the previous ones.
	    processHandler = new AutoConnHideHandler(this);
	    updateHandler = new AutoConnShowHandler(this);
	    messageHandler = new AutoConnErrorHandler(this);
	    delayHandler = new AutoConnFinishHandler(this);
	    statusHandler = new AutoConnPhoneHandler(this);
	    connectHandler = new AutoConnEnableHandler(this);
	    retryHandler = new AutoConnDialogHandler(this);
	    }

	    /**
	     * Joins three slices of phoneNumber with dashes and drops characters before start and
	     * after cut2. For example, "01012345678" with 0, 3, 7, 11 gives "010-1234-5678". Requires
	     * 0 ≤ start ≤ middle ≤ cut1 ≤ cut2 ≤ length; otherwise substring throws
	     * StringIndexOutOfBoundsException.
	     */
	    String formatPhoneNumber(int start, int middle, int cut1, int cut2) {
	    String phoneNumbertext = "";
	    phoneNumbertext = phoneNumbertext + phoneNumber.substring(start, middle);
	    phoneNumbertext += "-";
	    phoneNumbertext += phoneNumber.substring(middle, cut1);
	    phoneNumbertext += "-";
	    phoneNumbertext += phoneNumber.substring(cut1, cut2);

	    Logger.debug(logTag, "phoneNumbertext : " + phoneNumbertext);

	    return phoneNumbertext;
	}

	/**
	 * True only when GlobalConfig.serverAddress equals the fixed host and the locale is one of the
	 * listed full tags or contains one of the listed language prefixes. For example, "tr_TR" or
	 * "en_GB" give true, while "en_IN" gives false. A null locale or address throws
	 * NullPointerException.
	 */
	public static boolean isM3Agree() {
        String loc = locale.toString();
        String addr = GlobalConfig.serverAddress;
        Logger.debug("isM3Agree", "Locale : " + locale + "Server : " + addr);
        return (loc.equals("fr_FR") && addr.equals("server3.example")) || 
                (loc.equals("ru_RU") && addr.equals("server3.example")) ||
                (loc.equals("de_DE") && addr.equals("server3.example")) ||
                (loc.equals("en_GB") && addr.equals("server3.example")) ||
                (loc.equals("en_US") && addr.equals("server3.example")) ||
                (loc.equals("pt_BR") && addr.equals("server3.example")) ||
                (loc.equals("en_AU") && addr.equals("server3.example")) ||
                (loc.equals("en_CA") && addr.equals("server3.example")) ||
                (loc.equals("fr_CA") && addr.equals("server3.example")) ||
                (loc.equals("nb_NO") && addr.equals("server3.example")) ||
                (loc.equals("nn_NO") && addr.equals("server3.example")) ||
                (loc.equals("pl_PL") && addr.equals("server3.example")) ||
                (loc.contains("tr_") && addr.equals("server3.example")) ||
                (loc.contains("ar_") && addr.equals("server3.example")) ||
                (loc.contains("is_") && addr.equals("server3.example")) ||
                (loc.contains("sv_") && addr.equals("server3.example")) ||
                (loc.contains("da_") && addr.equals("server3.example")) ||
                (loc.contains("no_") && addr.equals("server3.example")) ||
                (loc.contains("fi_") && addr.equals("server3.example")) ||
                (loc.contains("th_") && addr.equals("server3.example"))
                ;
    }
}
