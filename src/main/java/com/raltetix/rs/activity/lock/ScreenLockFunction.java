package com.raltetix.rs.activity.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

/**
 * Target of the "hide the screen" notice: the screen stops going to the support side, and the
 * session screen is brought back so that it posts the "show the screen" notice.
 */
public class ScreenLockFunction extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLocked(true);
		showSessionScreen(this);
		finish();
	}

	/**
	 * Hides (true) or shows (false) the screen to the support side: sets AppConfig.screenLockEnabled
	 * and turns the engine's screen mode off or on.
	 */
	public static void setLocked(boolean locked) {
		Logger.info("ScreenLock", "locked : " + locked);
		AppConfig.screenLockEnabled = locked;
		ServiceBinder binder = ServiceBinder.getInstance((Context) null);
		if (binder != null) {
			binder.setScreenMode(!locked);
		}
	}

	/**
	 * Brings back the screen that holds the session; its onNewIntent posts the lock or unlock
	 * notice that fits screenLockEnabled.
	 */
	static void showSessionScreen(Activity activity) {
		Object current = AppContextHolder.currentActivity;
		if (current != null) {
			Intent intent = new Intent(activity, current.getClass());
			// CLEAR_TOP | SINGLE_TOP: the running instance gets the intent in onNewIntent.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}
}
