/*
 * Runs the in-session screen: a chronometer showing how long the support session has run, plus
 * chat, phone-request and close buttons wired to UserActionClickListener. hideKeyboard starts chat
 * through AgentService. resolveHomeActivity shows an editable phone-number dialog, and
 * sendPhoneCallRequest sends a number through ServiceBinder's connector. endSession either exits
 * the process or starts UserActionCallThread, depending on ServiceBinder.sessionActive. A "runapp"
 * extra launches the named package and closes this screen; Back goes to the home screen, and
 * onStop then finishes the activity.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.dialog.TwoButtonDialog;
import com.raltetix.rs.dialog.TwoButtonDialogBuilder;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

import java.io.UnsupportedEncodingException;

public class UserActionActivity extends RCAbstractActivity {
	/**
	 * Set to true in hideKeyboard; nothing in this class sets it back to false.
	 */
	public static boolean chatStarted;
	
	View.OnClickListener clickListener = new UserActionClickListener(this);
	TwoButtonDialog dialog;
	/**
	 * Phone number read from AppContextHolder when the dialog is built, used to prefill its input.
	 */
	String dialogMessage;

	public void onCreate(Bundle savedInstanceState) {
		setLogTag("UserActionActivity");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.useraction);
		
		findViewById(R.id.chatting).setOnClickListener(clickListener);
		
		// With chat turned off in AppConfig, the button stays visible but cannot be pressed.
		if (!AppConfig.chatEnabled)
			((Button)findViewById(R.id.chatting)).setEnabled(false);

		applyOrientation();
		
		findViewById(R.id.phonerequest).setOnClickListener(clickListener);
		findViewById(R.id.close).setOnClickListener(clickListener);		
		
		Bundle bundle = getIntent().getExtras();
		
		if ( bundle != null ) {
			// A runapp request hands control to the other app and closes this screen. If the
			// package has no launch intent, the screen still closes.
			if ( bundle.getString("type").equals("runapp") ) {
				launchApp(bundle.getString("packagename"));
				finish();
			}
		}
	}
	
	public void onResume() {
		super.onResume();
		
		findViewById(R.id.phonerequest).requestFocus();
	}

	/**
	 * Always returns true.
	 */
	public static boolean getSdkVersion() {
		boolean above5 = true;
		
		return above5;
	}
	
	
	private void applyOrientation() {
		Chronometer chronometer = (Chronometer) this.findViewById(R.id.rstime);
		
		// Moves the base back by the wall-clock time since SupportService.startTime, so the
		// display counts from session start. For example, a session begun 90,000 ms ago gives a
		// base 90,000 ms before now, and the chronometer shows 01:30.
		chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - SupportService.startTime));
		chronometer.start();
	}

	private void launchApp(String packageName){
		Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
		
		// getLaunchIntentForPackage returns null for a package with no launcher activity, and then
		// nothing is started.
		if(intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			this.startActivity(intent);
		}
	}	
	
	/**
	 * Marks chat as started, hands off to AgentService with type "chat", then closes this screen.
	 */
	void hideKeyboard() {
		Logger.info(logTag, "callChatting");
		chatStarted = true;
		Intent intent = new Intent(UserActionActivity.this, AgentService.class);
		intent.putExtra("type", "chat");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
		finish();
	}
	
	void endSession() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.restartPackage(getPackageName());

		// With no active session, the process ends at once after clearing all notifications. With
		// one, closing it is left to UserActionCallThread on a background thread.
		if (!ServiceBinder.sessionActive) {
			Logger.info(logTag, "closePage exit");
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
			System.exit(0);

		} else {
			Logger.info(logTag, "closePage closeSession Thread");
			UserActionCallThread thread = new UserActionCallThread(this);
			thread.start();
		}
		// Reached only on the session branch, since System.exit does not return.
		finish();
	}

	void sendPhoneCallRequest(final String number) {
		Logger.info(logTag, "requestPhoneCall");
		byte[] data = null;
		
		if (number != null) {
			byte[] body = null;

			try {
				// UTF-16LE uses two bytes per character in the Basic Multilingual Plane. For
				// example, "0123" becomes 8 bytes, so the array below is 10.
				body = number.getBytes("UTF-16LE");
			} catch (UnsupportedEncodingException e) {
				Logger.error(logTag, Log.getStackTraceString(e));
			}

			// two trailing zero bytes terminate the UTF-16 string
			data = new byte[body.length + 2];
			System.arraycopy(body, 0, data, 0, body.length);
		}

		ServiceBinder.getInstance((Context) null).connector.send(231, 60, data, data.length);
	}

	private TwoButtonDialog createConfirmDialog() {
	     	
		// enableEdit gives the dialog a text field. The builder is passed to
		// PhoneNumberDialogListener along with this activity.
		TwoButtonDialogBuilder builder = new TwoButtonDialogBuilder(this).enableEdit();
		
		builder.setTitle(R.string.requestcall_title)
				.setNegativeButton(R.string.useragree_cancel, new UserActionDismissListener(this))
				.setPositiveButton(R.string.notify3g_agree, new PhoneNumberDialogListener(this, builder));
		
		// The stored number prefills the input only when it is non-blank; otherwise the field
		// starts empty.
		dialogMessage = AppContextHolder.getPhoneNumber((Context) this);
		TwoButtonDialog dialog = builder.create();
		
		if(dialogMessage != null && !dialogMessage.trim().equals(""))
			builder.setInput(dialogMessage);
		
		return dialog;
	}
	
	protected final void resolveHomeActivity(){
		// Built once and kept in the field, so later calls show the same dialog again.
		if (dialog == null) {
			dialog = this.createConfirmDialog();
		}
		
		dialog.show();			
	}	
	
	public void onNewIntent(Intent intent) {
		Logger.info(logTag, "onNewIntent");
		
		applyOrientation();

		Bundle bundle = getIntent().getExtras();
		
		if ( bundle != null ) {
			if ( bundle.getString("type").equals("runapp") ) {
				launchApp(bundle.getString("packagename"));
				finish();
			}
		}		
	}
	
	@Override
	public void onBackPressed() {
		Logger.info(logTag, "onBackPressed");
		// Back becomes a trip to the home screen instead of the default finish.
		goHome();
	}
	
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			
			Logger.info(logTag, "onKeyLongPress KEYCODE_BACK");
			// Returning true consumes a long press of Back, so super never handles it.
			return true;
		}

		default:
			return super.onKeyLongPress(keyCode, event);
		}
	}
	
	/**
	 * Starts the home screen without finishing this activity. The finish happens in onStop, once
	 * this screen is hidden.
	 */
	@Override
	public final void goHome() {
		Intent mIntent = new Intent();
		mIntent.setAction("android.intent.action.MAIN");
		mIntent.addCategory("android.intent.category.HOME");
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(mIntent);
		
	}	
	
	protected void onStop() {
		super.onStop();
		
		Logger.info(logTag, "onStop");		
	
		// Finishing here means the screen does not stay in the back stack once it is hidden, for
		// example after goHome.
		finish();
	}

}
