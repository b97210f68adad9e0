package com.raltetix.rs.applock;

import android.content.Context;
import android.content.Intent;

import com.raltetix.rs.service.AgentService;
import com.raltetix.util.log.Logger;

/**
 * Application lock driven by the agent service: when a package to be covered comes to the front,
 * AgentService gets "applock:<package>" and covers it; when the front moves from a covered package
 * to one that is not, it gets "appunlock:<package>" unless the user has already answered the
 * cover.
 */
public final class AppLockManager implements TopPackageListener {
	private static final String TAG = "AppLockManager";

	/**
	 * Set by the cover's accept and reject buttons; cleared each time a cover is asked for.
	 */
	public static boolean lockAnswered;

	private final Context context;
	private final ApplicationLock watcher;

	/**
	 * Must run on a thread with a Looper, like ApplicationLock's constructor.
	 */
	public AppLockManager(Context context) {
		this.context = context;
		this.watcher = new ApplicationLock(context);
		this.watcher.addListener(this);
	}

	public void setAllowedPackages(String[] packages) {
		watcher.setAllowedPackages(packages);
	}

	public void start() {
		watcher.start();
	}

	@Override
	public void onTopPackageChanged2(String previous, String current, boolean lock) {
		if (lock) {
			Logger.info(TAG, "cover " + current);
			lockAnswered = false;
			sendCommand("applock:" + current);
		}
	}

	@Override
	public void onLockedPackageRemoved2(String packageName) {
		if (!lockAnswered) {
			Logger.info(TAG, "uncover " + packageName);
			sendCommand("appunlock:" + packageName);
		}
	}

	private void sendCommand(String type) {
		Intent intent = new Intent(context, AgentService.class);
		intent.putExtra("type", type);
		context.startService(intent);
	}
}
