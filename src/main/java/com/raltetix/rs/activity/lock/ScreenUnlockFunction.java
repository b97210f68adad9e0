package com.raltetix.rs.activity.lock;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of the "show the screen" notice: the screen goes to the support side again, and the
 * session screen is brought back so that it posts the "hide the screen" notice.
 */
public class ScreenUnlockFunction extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenLockFunction.setLocked(false);
		ScreenLockFunction.showSessionScreen(this);
		finish();
	}
}
