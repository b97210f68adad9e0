package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

/**
 * End-of-session screen. "End" closes what is left of the session and, when that worked, ends the
 * app; "Reconnect" asks the binder to connect the session again and closes this screen when it
 * did. A failure of either says so and leaves both buttons usable.
 */
public class CloseActivity extends Activity {
	final String tag = "CloseActivity";

	/**
	 * True from the End tap until the close has failed; while true a completed close ends the
	 * process.
	 */
	boolean closePending;

	private final Handler closeHandler = new CloseHandler(this);
	private final Handler firstHandler = new CloseHandlerFirst(this);
	private final Handler secondHandler = new CloseHandlerSecond(this);
	private final Handler thirdHandler = new CloseHandlerThird(this);
	private final Handler fourthHandler = new CloseHandlerFourth(this);

	private View endButton;
	private View reconnectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close);
		endButton = findViewById(R.id.end);
		reconnectButton = findViewById(R.id.reconnect);
		CloseClickListener listener = new CloseClickListener(this);
		endButton.setOnClickListener(listener);
		reconnectButton.setOnClickListener(listener);
	}

	private void setButtonsEnabled(boolean enabled) {
		endButton.setEnabled(enabled);
		reconnectButton.setEnabled(enabled);
	}

	void endSupport() {
		Logger.info(tag, "endSupport");
		closePending = true;
		setButtonsEnabled(false);
		firstHandler.sendEmptyMessage(0);
	}

	/**
	 * Closes the session; the result goes to a CloseCallback (0 closed, 1 not).
	 */
	void sendHandler1() {
		CloseCallback callback = new CloseCallback(this);
		callback.onResult(closeSession());
		callback.onComplete();
	}

	private static int closeSession() {
		ServiceBinder binder = ServiceBinder.getInstance((Context) null);
		if (binder != null && ServiceBinder.sessionActive && !binder.disconnect()) {
			return 1;
		}
		return 0;
	}

	void onCloseFailed() {
		Logger.error(tag, "close failed");
		closePending = false;
		secondHandler.sendEmptyMessage(0);
	}

	void sendHandler2() {
		AppContextHolder.showToast(R.string.close_fail);
		setButtonsEnabled(true);
	}

	void completeClose() {
		closeHandler.sendEmptyMessage(0);
	}

	/**
	 * The last step of End: notices and the session service go, then the process is killed.
	 */
	static void endProcess(CloseActivity activity) {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		activity.stopService(new Intent(activity, SupportService.class));
		new KillProcessThread(activity).start();
	}

	void reconnectThread() {
		Logger.info(tag, "reconnect");
		setButtonsEnabled(false);
		new Thread(() -> {
			try {
				ServiceBinder.getInstance((Context) null).makeManualReconnection();
				thirdHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				Logger.logException(tag, e);
				fourthHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/** Reconnected. */
	void sendHandler3() {
		finish();
	}

	/** Reconnecting failed. */
	void sendHandler4() {
		AppContextHolder.showToast(R.string.err_server);
		setButtonsEnabled(true);
	}
}
