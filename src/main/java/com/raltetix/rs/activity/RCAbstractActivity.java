package com.raltetix.rs.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.build.ConfirmDialogs;
import com.raltetix.rs.event.MessageListener;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

/**
 * Base of the app's screens: a log tag, the way home, and a dispatcher that runs listeners on the
 * UI thread.
 */
public abstract class RCAbstractActivity extends Activity {

	public String logTag = getClass().getSimpleName();

	private final Dispatcher dispatcher = new Dispatcher();

	/** Only stores the tag: subclasses call it before super.onCreate. */
	protected void setLogTag(String tag) {
		logTag = tag;
	}

	public void goHome() {
		ConfirmDialogs.goToHome(this);
	}

	/** Asks the user to remove the app that is to be removed, when one is installed. */
	protected void uninstallOldPackage(Activity activity) {
		Object removedApp = AppContextHolder.findRemovedApp(activity);
		if (removedApp != null) {
			ConfirmDialogs.startDeleteActivity(activity, Uri.parse("package:" + removedApp));
		}
	}

	protected void logDeviceInfo() {
		Logger.info(logTag, "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT
				+ ", app " + AppContextHolder.getVersionName(this));
	}

	public Dispatcher getDispatcher() {
		return dispatcher;
	}

	/** Runs a listener's onMessage on the UI thread, with the given what. */
	public static final class Dispatcher extends Handler {
		Dispatcher() {
			super(Looper.getMainLooper());
		}

		public void dispatch(final MessageListener listener, int what) {
			Message msg = obtainMessage(what, listener);
			sendMessage(msg);
		}

		@Override
		public void handleMessage(Message msg) {
			((MessageListener) msg.obj).onMessage(msg);
		}
	}
}
