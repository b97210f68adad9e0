package com.raltetix.config;

import android.app.Notification;

/**
 * Process-wide state of the agent: the launch mode, the session's flags and the options the
 * support side sets during a session.
 */
public final class AppConfig {

	// launch
	public static boolean helpMode;
	public static boolean directMode;
	public static boolean usbLaunch;
	public static boolean usbConnected;
	public static boolean exitRequested;
	public static boolean closeRequested;
	public static boolean closePageRequested;
	public static boolean restartRequested;
	public static boolean returnToAutoConn;
	public static boolean hideSettings;
	public static boolean useAlternateStatus;

	// session
	public static boolean running;
	public static boolean connecting;
	public static boolean reconnecting;
	public static boolean bindingEnabled;
	public static boolean sessionLocked;
	public static boolean screenLockEnabled;
	public static boolean lockScreenShown;
	public static boolean chatEnabled;
	public static boolean surveyActive;
	public static String serverUrl;
	public static Notification lastNotification;

	// options the support side sets
	public static int applockOption;
	public static String exemptPackage;
	public static boolean alwaysCheckPackages;
	public static boolean rejectAll;
	public static boolean allowAllDownloads;
	public static boolean allowAllUploads;

	private AppConfig() {}
}
