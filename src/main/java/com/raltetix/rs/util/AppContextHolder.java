package com.raltetix.rs.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.callback.ServiceCallback;
import com.raltetix.rs.service.DumpStateService;
import com.raltetix.util.RsupApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app-wide context and the helpers that the screens, services and the session share: texts
 * and toasts, how the app was launched, the phone's number, the twin app, the connect requests
 * and the server reply's fields.
 */
public final class AppContextHolder {

	public static final String TAG = "RemoteSupport";

	/** The application context, which RsupApplication holds from its start. */
	public static Context context;
	public static Context appContext;
	/** The screen in front: AutoConnActivity or ManualConnActivity. */
	public static Activity currentActivity;
	/** Runs the device-log steps on the main thread: 0 start, 1 progress, 2 done, 3 cancelled, 4 stop, else error. */
	public static Handler handler;

	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	static {
		context = RsupApplication.appContext;
		appContext = context;
		handler = new DumpStateHandler(Looper.getMainLooper());
	}

	private AppContextHolder() {}


	// ========================================================================
	// state

	/** A new main screen starts with no connection in progress. */
	public static void resetState() {
		AppConfig.connecting = false;
		AppConfig.reconnecting = false;
	}

	/** Nothing to do with a screen being closed: the one in front stays the one set last. */
	public static void clearPopup(Activity activity) {
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

	// ========================================================================
	// resources and messages

	public static Resources getResources() {
		return context.getResources();
	}

	public static String getString(int resId) {
		return context.getString(resId);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void showToast(final String message) {
		showToast(context, message);
	}

	public static void showToast(int resId) {
		showToast(getString(resId));
	}

	public static void showToast(final Context context, final String message) {
		if (message == null) {
			return;
		}
		uiHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void showMessage(String message) {
		showToast(message);
	}

	public static void showError(String message) {
		showToast(message);
	}

	public static void showErrorMessage(String message, String detail) {
		showToast(detail == null ? message : message + "\n" + detail);
	}

	public static void showProgress() {
		DumpStateService.showFileTransProgress();
	}

	/** The device-log file is ready: it goes over the data channel now. */
	public static void onDumpFileCreated() {
		handler.sendEmptyMessage(1);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ========================================================================
	// how the app was launched (the extras IntroActivity and RemoteService put)

	private static String extra(Intent intent, String key) {
		return intent == null ? null : intent.getStringExtra(key);
	}

	private static boolean has(Intent intent, String key) {
		String value = extra(intent, key);
		return value != null && value.length() > 0;
	}

	public static boolean isUsbIntent(Intent intent) {
		return "usb".equals(extra(intent, "type")) && has(intent, "conncode");
	}

	public static boolean isPhoneIntent(Intent intent) {
		return has(intent, "phonenumber");
	}

	public static boolean isUsbLaunch(Activity activity) {
		return isUsbIntent(activity.getIntent());
	}

	public static boolean isHelpMode(Activity activity) {
		return "help".equals(extra(activity.getIntent(), "type")) && has(activity.getIntent(), "counterkey");
	}

	public static boolean isPhoneLaunch(Activity activity) {
		return isPhoneIntent(activity.getIntent());
	}

	public static boolean isCodeLaunch(Activity activity) {
		return has(activity.getIntent(), "conncode");
	}

	public static boolean isUsbConnectMode(Activity activity) {
		return isUsbIntent(activity.getIntent());
	}

	public static boolean isUsbAccessoryMode(Activity activity) {
		return "usbaccessory".equals(extra(activity.getIntent(), "type")) && has(activity.getIntent(), "conncode");
	}

	public static boolean isPhoneMode(Activity activity) {
		return isPhoneIntent(activity.getIntent());
	}

	public static boolean isCompanyMode(Activity activity) {
		return has(activity.getIntent(), "conncode") && !isUsbIntent(activity.getIntent());
	}

	/** An exit request with no session to end has nothing to show. */
	public static boolean shouldFinish(Activity activity) {
		Intent intent = activity.getIntent();
		return intent != null && intent.getBooleanExtra("exit", false) && !ServiceBinder.connected;
	}

	// ========================================================================
	// the twin ".sec" app

	public static boolean isFlagSet(Context context, String flag) {
		return flag != null && flag.length() > 0
				&& context.getSharedPreferences("launch", Context.MODE_PRIVATE).getBoolean(flag, false);
	}

	public static boolean isUnlocked(Context context) {
		return context.getSharedPreferences("launch", Context.MODE_PRIVATE).getBoolean("unlocked", false);
	}

	public static boolean hasPackage(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void markLaunched(Context context, String packageName, String activityClass) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(packageName, activityClass));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The package that is to be removed, when it is installed: the twin app left behind. */
	public static String findRemovedApp(Context context) {
		String twin = context.getPackageName() + ".sec";
		return hasPackage(context, twin) && isUnlocked(context) ? twin : null;
	}

	// ========================================================================
	// telephony

	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getLine1Number();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static boolean isNumberUnavailable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null || tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
	}

	public static boolean isKoreanNumberFormat(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && "kr".equalsIgnoreCase(tm.getSimCountryIso());
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getImei();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	// ========================================================================
	// connecting: hands the request on to the session core

	public static void connectService(Activity activity, int type, String value, ServiceCallback callback, Handler errorHandler) {
		currentActivity = activity;
		ConnectionInfoHolder.getInstance().setRequest(type, value, callback);
		new ManualConnectThread(activity, errorHandler).start();
	}

	public static void startConnectWithHandlers(Activity activity, Handler enableHandler, Handler errorHandler) {
		currentActivity = activity;
		new DelayedStartThread(activity, enableHandler, errorHandler).start();
	}

	public static void initSession() {
		ServiceBinder binder = ServiceBinder.getInstance((Context) null);
		if (binder != null) {
			binder.waitForEngine();
		}
	}

	public static void startSession(Activity activity, Handler enableHandler, Handler errorHandler) {
		enableHandler.sendEmptyMessage(isReady() ? 1 : 0);
	}

	public static boolean isReady() {
		return ServiceBinder.getInstance((Context) null) != null;
	}

	public static boolean isScreenLockMode() {
		return ServiceBinder.connected && AppConfig.screenLockEnabled;
	}

	public static void beforeConnect() {
		AppConfig.connecting = true;
	}

	/** The saved ids of the last session, which a reconnect sends again. */
	public static boolean isReconnectReady(Context context) {
		return context.getSharedPreferences("reconnect.info", 0).getString("guid", "").length() > 0;
	}

	public static void resetReconnect() {
		context.getSharedPreferences("reconnect.info", 0).edit().clear().commit();
	}

	/** The session server's host, as the settings hold it. */
	public static String getConnectAddress() {
		String address = ConnectionInfoHolder.getInstance().serverAddress;
		int colon = address == null ? -1 : address.lastIndexOf(':');
		return colon < 0 ? address : address.substring(0, colon);
	}

	/** The port given with the address, or the default one of the scheme. */
	public static int getConnectPort() {
		String address = ConnectionInfoHolder.getInstance().serverAddress;
		int colon = address == null ? -1 : address.lastIndexOf(':');
		if (colon >= 0) {
			try {
				return Integer.parseInt(address.substring(colon + 1));
			} catch (NumberFormatException e) {
				// falls back to the default port
			}
		}
		return ConnectionInfoHolder.sslEnabled ? 443 : 80;
	}

	public static void restartApp(Activity activity) {
		currentActivity = activity;
	}

	public static void releaseApp(Activity activity) {
		clearPopup(activity);
	}

	// ========================================================================
	// the server's reply: "KEY=value" lines, grouped under "[SECTION]" headers

	public static int findSection(String response, String name) {
		return response == null ? -1 : response.indexOf("[" + name + "]");
	}

	/** The value of the first "KEY=" line at or after from, or null. */
	public static String getString(String response, String key, int from) {
		if (response == null) {
			return null;
		}
		String text = "\n" + response;
		int at = text.indexOf("\n" + key + "=", Math.max(from, 0));
		if (at < 0) {
			return null;
		}
		response = text;
		int start = at + 1 + key.length() + 1;
		int end = response.indexOf('\n', start);
		return response.substring(start, end < 0 ? response.length() : end).trim();
	}

	public static int getInt(String response, String key) {
		try {
			return Integer.parseInt(getString(response, key, 0));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static String formatField(String key, Object value) {
		return key + "=" + value + "\n";
	}

	/** A hidden value stays as it is: nothing is decoded here. */
	public static String resolve(String value) {
		return value;
	}

	// ========================================================================
	// device and packages

	public static boolean isSystemApp(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean hasSystemPermission(Context context) {
		return isSystemApp(context, context.getPackageName());
	}

	public static boolean isNeonSupported() {
		for (String abi : Build.SUPPORTED_ABIS) {
			if (abi.startsWith("arm64") || abi.startsWith("armeabi-v7a")) {
				return true;
			}
		}
		return false;
	}

	public static boolean is64BitSupported() {
		return Build.SUPPORTED_64_BIT_ABIS.length > 0;
	}

	public static boolean canUseVirtualDisplay(Context context, String packageName) {
		return isSystemApp(context, packageName);
	}

	/** The engine's bound service, or null when no engine package offers it. */
	public static android.content.pm.ResolveInfo findService(Context context) {
		List services = context.getPackageManager().queryIntentServices(new Intent(ServiceBinder.PERM_ENGINE_SERVICE), 0);
		return services == null || services.isEmpty() ? null : (android.content.pm.ResolveInfo) services.get(0);
	}

	public static boolean isSettingsEnabled(Context context) {
		return android.provider.Settings.System.canWrite(context);
	}

	public static boolean isBroadcastEnabled(Context context) {
		return hasSystemPermission(context);
	}

	/** The lock that reads the foreground process (API 21 on) rather than the task list. */
	public static boolean useNewLock(Context context) {
		return Build.VERSION.SDK_INT >= 21;
	}

	/** The lock cover is drawn over other apps, which needs the overlay permission. */
	public static boolean useLockView(Context context) {
		return android.provider.Settings.canDrawOverlays(context);
	}

	/** Every two minutes of app lock: the home screen may have changed, so it is looked up again. */
	public static void onPeriodicTick() {
		AppConfig.exemptPackage = resolveExemptPackage();
	}

	public static boolean isLargeScreen(Activity activity) {
		int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isNgenDevice() {
		return Build.MODEL.toLowerCase(Locale.ROOT).contains("ngen");
	}

	public static List getInstalledApps(Context context) {
		return context.getPackageManager().getInstalledApplications(0);
	}

	public static List getList(Context context) {
		return getInstalledApps(context);
	}

	public static List getRunningAppProcesses(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List processes = am == null ? null : am.getRunningAppProcesses();
		return processes == null ? new ArrayList() : processes;
	}

	/** The home screen's package: the app lock never covers it. */
	public static String resolveExemptPackage() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
		return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
	}
}
