/*
 * Manual access-code entry screen for a support connection: a twelve-key on-screen pad builds a
 * six-digit code that is sent through AppContextHolder.connectService. Digit and backspace presses
 * edit the EditText around its cursor. While maxLength is 7 the code is shown as two groups of
 * three with a space, and the space is stripped before submit. The idle flag and uiHandler,
 * messageHandler and successHandler carry the request state: idle blocks a second submit until
 * resetSession, and any message on successHandler runs hideKeyboard, which swaps the ongoing
 * connect notice for a screen-lock notice and sends the app home. Each status-bar notice is posted
 * under id 2, so a new notice replaces the previous one and cancel(2) removes it.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.build.GlobalConfig;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.bootstrap.ConnectionInfoHolder;
import com.raltetix.rs.exception.AgentConnectException;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The activity is its own click listener for every keypad button. Its lifecycle callbacks keep
 * AppContextHolder.currentActivity pointing at it and tell AgentService about user actions when a
 * connection exists.
 */
public class ManualConnActivity extends RCAbstractActivity implements
		View.OnClickListener {
	/**
	 * Reference to this activity, assigned in onCreate.
	 */
	ManualConnActivity activity;
	private EditText accessCodeView;
	private ProgressBar progressBar;
	/**
	 * Static, so isM3Agreed can read it without an instance; it holds the locale of the last
	 * instance created or reloaded and stays null until then.
	 */
	private static Locale locale;

	private ServiceBinder connection;

	private String accessCode;
	private Resources resources;
	private MenuItem settingMenuItem;
	private MenuItem aboutMenuItem;
	/**
	 * True while no access-code request is pending; getSdkVersion and onBackPressed both test it.
	 */
	boolean idle = true;
	/**
	 * Receives message 0 from setBusy(false) and message 1 from setBusy(true) and hideKeyboard.
	 */
	private Handler uiHandler = new ManualStateHandler(this);
	Handler connectHandler = new ClearCodeHandler(this);

	/**
	 * Receives error text as Message.obj, for example from isReady, and is passed to
	 * connectService with each submit.
	 */
	public Handler messageHandler = new ManualMessageHandler(this);
	/**
	 * Runs hideKeyboard on the main thread for any message, whatever its what or obj.
	 */
	Handler successHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			hideKeyboard();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// logTag gets this name first, so the debug line after super.onCreate is tagged with it.
		setLogTag("ManualConnActivity");
		super.onCreate(savedInstanceState);
		Logger.debug(logTag, "onCreate");
		activity = this;

		resources = getResources();
		// The static locale and the current activity are refreshed on every create, so static
		// readers see the newest instance.
		AppContextHolder.currentActivity = this;
		locale = resources.getConfiguration().locale;

		setContentView(R.layout.manualconnkb);

		initViews();
	}

	/**
	 * Repeats the setup steps of onCreate without the logging, rebuilding every view and listener
	 * from the layout.
	 */
	private void reloadLayout() {
		resources = getResources();
		AppContextHolder.currentActivity = this;
		locale = resources.getConfiguration().locale;

		setContentView(R.layout.manualconnkb);

		initViews();
	}

	private void initViews() {
		// Keep the soft keyboard away; input comes from the on-screen number pad
		getWindow().setFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		accessCodeView = (EditText) findViewById(R.id.accesscode);

		/******************************************/
		// Events for on-click KeyBoard
		/******************************************/
		RelativeLayout onclickNumberboard = (RelativeLayout) findViewById(R.id.onclickNumberboard);
		onclickNumberboard.setVisibility(View.VISIBLE);

		ImageButton num00Button = (ImageButton) findViewById(R.id.num00);
		num00Button.setOnClickListener(this);

		ImageButton num1Button = (ImageButton) findViewById(R.id.num1);
		num1Button.setOnClickListener(this);

		ImageButton num2Button = (ImageButton) findViewById(R.id.num2);
		num2Button.setOnClickListener(this);

		ImageButton num3Button = (ImageButton) findViewById(R.id.num3);
		num3Button.setOnClickListener(this);

		ImageButton num4Button = (ImageButton) findViewById(R.id.num4);
		num4Button.setOnClickListener(this);

		ImageButton num5Button = (ImageButton) findViewById(R.id.num5);
		num5Button.setOnClickListener(this);

		ImageButton num6Button = (ImageButton) findViewById(R.id.num6);
		num6Button.setOnClickListener(this);

		ImageButton num7Button = (ImageButton) findViewById(R.id.num7);
		num7Button.setOnClickListener(this);

		ImageButton num8Button = (ImageButton) findViewById(R.id.num8);
		num8Button.setOnClickListener(this);

		ImageButton num9Button = (ImageButton) findViewById(R.id.num9);
		num9Button.setOnClickListener(this);

		ImageButton backspaceKeyButton = (ImageButton) findViewById(R.id.backspacekey);
		backspaceKeyButton.setOnClickListener(this);

		ImageButton okKeyButton = (ImageButton) findViewById(R.id.okkey);
		okKeyButton.setOnClickListener(this);

		EditText validatCode = (EditText) findViewById(R.id.accesscode);

		// This 6-character limit holds only until the first digit press, when appendDigit swaps in
		// a maxLength filter (7 by default) so the inserted space fits: "123 456" is seven
		// characters.
		InputFilter[] inputFilter = new InputFilter[1];
		inputFilter[0] = new InputFilter.LengthFilter(6);
		validatCode.setFilters(inputFilter);

		/******************************************/
		// End of on-click KeyBoard
		/******************************************/

		progressBar = (ProgressBar) findViewById(R.id.progcircle);

		// Show the notice in status bar and service loading status
		showConnectNotice();

		// Connect to service
		connection = ServiceBinder.getInstance(null);

		// Without a binder the screen cannot connect, so the activity is finished and nothing more
		// is set up.
		if (connection == null) {
			finish();
			return;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// uninstallOldPackage runs when findRemovedApp returns null for this context.
		if (AppContextHolder.findRemovedApp(this) == null) {
			Logger.debug(logTag, "remove-app popup");
			uninstallOldPackage(this);
		}

		// When connected, AgentService is told of the user action; when not, focus returns to the
		// code field so the cursor position that appendDigit reads is inside it.
		if (ServiceBinder.connected) {
			// Let agent know that the user interacted with the app
			Intent i = new Intent(this, AgentService.class);
			i.putExtra("type", "useraction");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(i);
		} else {
			EditText editText = (EditText) findViewById(R.id.accesscode);
			editText.requestFocus();
		}
	}

	/**
	 * Sets the description from AppContextHolder's string lookup, as onNewIntent does inline.
	 */
	private void setDescription() {
		TextView textViewDesc = (TextView) findViewById(R.id.desc);
		textViewDesc.setText(AppContextHolder
				.getString(R.string.manual_desc));
	}

	/**
	 * Looks up the code field and binds the same twelve buttons as initViews, without the window
	 * flag or the length filter.
	 */
	private void setupKeypad() {
		/******************************************/
		// Events for on-click KeyBoard
		/******************************************/
		accessCodeView = (EditText) findViewById(R.id.accesscode);

		RelativeLayout onclickNumberboard = (RelativeLayout) findViewById(R.id.onclickNumberboard);
		onclickNumberboard.setVisibility(View.VISIBLE);

		ImageButton num00Button = (ImageButton) findViewById(R.id.num00);
		num00Button.setOnClickListener(this);

		ImageButton num1Button = (ImageButton) findViewById(R.id.num1);
		num1Button.setOnClickListener(this);

		ImageButton num2Button = (ImageButton) findViewById(R.id.num2);
		num2Button.setOnClickListener(this);

		ImageButton num3Button = (ImageButton) findViewById(R.id.num3);
		num3Button.setOnClickListener(this);

		ImageButton num4Button = (ImageButton) findViewById(R.id.num4);
		num4Button.setOnClickListener(this);

		ImageButton num5Button = (ImageButton) findViewById(R.id.num5);
		num5Button.setOnClickListener(this);

		ImageButton num6Button = (ImageButton) findViewById(R.id.num6);
		num6Button.setOnClickListener(this);

		ImageButton num7Button = (ImageButton) findViewById(R.id.num7);
		num7Button.setOnClickListener(this);

		ImageButton num8Button = (ImageButton) findViewById(R.id.num8);
		num8Button.setOnClickListener(this);

		ImageButton num9Button = (ImageButton) findViewById(R.id.num9);
		num9Button.setOnClickListener(this);

		ImageButton backspaceKeyButton = (ImageButton) findViewById(R.id.backspacekey);
		backspaceKeyButton.setOnClickListener(this);

		ImageButton okKeyButton = (ImageButton) findViewById(R.id.okkey);
		okKeyButton.setOnClickListener(this);
	}

	/**
	 * Binds only the twelve keypad buttons to onClick and does not look up accessCodeView.
	 */
	private void bindKeypadListeners() {
		ImageButton num00Button = (ImageButton) findViewById(R.id.num00);
		num00Button.setOnClickListener(this);

		ImageButton num1Button = (ImageButton) findViewById(R.id.num1);
		num1Button.setOnClickListener(this);

		ImageButton num2Button = (ImageButton) findViewById(R.id.num2);
		num2Button.setOnClickListener(this);

		ImageButton num3Button = (ImageButton) findViewById(R.id.num3);
		num3Button.setOnClickListener(this);

		ImageButton num4Button = (ImageButton) findViewById(R.id.num4);
		num4Button.setOnClickListener(this);

		ImageButton num5Button = (ImageButton) findViewById(R.id.num5);
		num5Button.setOnClickListener(this);

		ImageButton num6Button = (ImageButton) findViewById(R.id.num6);
		num6Button.setOnClickListener(this);

		ImageButton num7Button = (ImageButton) findViewById(R.id.num7);
		num7Button.setOnClickListener(this);

		ImageButton num8Button = (ImageButton) findViewById(R.id.num8);
		num8Button.setOnClickListener(this);

		ImageButton num9Button = (ImageButton) findViewById(R.id.num9);
		num9Button.setOnClickListener(this);

		ImageButton backspaceKeyButton = (ImageButton) findViewById(R.id.backspacekey);
		backspaceKeyButton.setOnClickListener(this);

		ImageButton okKeyButton = (ImageButton) findViewById(R.id.okkey);
		okKeyButton.setOnClickListener(this);
	}

	public final void getSdkVersion() {
		// The idle flag blocks a second submit while a request is pending. The length-failure
		// path below and resetSession, after each result, set it back to true.
		if (isReady() && idle == true) {
			idle = false;
			// Whitespace is stripped, so the displayed "123 456" is sent as "123456"; any text
			// whose stripped length is not exactly 6 is refused with a toast.
			accessCode = ((EditText) findViewById(R.id.accesscode)).getText()
					.toString().replaceAll("\\p{Space}", "");
			if (accessCode.length() != 6) {
				AppContextHolder.showToast(R.string.manual_codelength);
				idle = true;
				return;
			}

			// Posts message 0 to uiHandler before the request starts; message 1 is the one
			// hideKeyboard posts after success.
			setBusy(false);

			AppContextHolder.connectService(this,
					ConnectionInfoHolder.ACCESS_CODE_TYPE, accessCode,
					new ManualConnCallback(this), messageHandler);
		}
	}

	/**
	 * Each if is tested on its own, but a view has one id, so a press runs at most one branch.
	 * okkey and connect both submit through getSdkVersion.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.num00) {
			appendDigit("0");
		}

		if (v.getId() == R.id.num1) {
			appendDigit("1");
		}
		if (v.getId() == R.id.num2) {
			appendDigit("2");
		}
		if (v.getId() == R.id.num3) {
			appendDigit("3");
		}

		if (v.getId() == R.id.num4) {
			appendDigit("4");
		}

		if (v.getId() == R.id.num5) {
			appendDigit("5");
		}
		if (v.getId() == R.id.num6) {
			appendDigit("6");
		}
		if (v.getId() == R.id.num7) {
			appendDigit("7");
		}

		if (v.getId() == R.id.num8) {
			appendDigit("8");
		}

		if (v.getId() == R.id.num9) {
			appendDigit("9");
		}

		if (v.getId() == R.id.okkey) {
			getSdkVersion();
		}

		// Backspace
		if (v.getId() == R.id.backspacekey && null != accessCodeView) {
			// Deletes the character before the cursor. Example: "123 45" with cursor 5 becomes
			// "123 5" with cursor 4; because the cursor was 5, the space is then stripped to give
			// "1235" with cursor 4. At cursor 0 nothing happens.
			int cursor_offset = accessCodeView.getSelectionStart();
			String accessCodeStr = null;

			if (cursor_offset > 0) {
				accessCodeStr = accessCodeView.getText().toString();
				accessCodeStr = accessCodeStr.substring(0, cursor_offset - 1)
						+ accessCodeStr.substring(cursor_offset);
				accessCodeView.setText(accessCodeStr);

				accessCodeView.setSelection(clampSelection(cursor_offset - 1));

				if (cursor_offset == 5) {
					accessCodeView.setText(accessCodeView.getText().toString()
							.replaceAll("\\p{Space}", ""));
					accessCodeView.setSelection(clampSelection(cursor_offset - 1));
				}
			}
		}
		
		if (v.getId() == R.id.connect) {
			getSdkVersion();
		}
	}

	/**
	 * Inserts the digit at the cursor and, while maxLength is 7, rewrites the text as the first
	 * three digits, a space, then the rest. Example: "123" with cursor 3 plus "4" becomes "1234",
	 * then "123 4", and since the cursor was 3 it moves to 5, past the space. With "12" and cursor
	 * 2, "3" gives "123 " with cursor 3.
	 */
	private void appendDigit(String number) {
		if (null != accessCodeView) {
			int cursor_offset = accessCodeView.getSelectionStart();
			String accessCodeStr = accessCodeView.getText().toString();
			accessCodeStr = accessCodeStr.substring(0, cursor_offset) + number
					+ accessCodeStr.substring(cursor_offset);
			accessCodeView.setText(accessCodeStr);

			accessCodeView.setSelection(clampSelection(cursor_offset + 1));
			// The filter is rebuilt on every press, so a setMaxLength change takes effect on the
			// next digit.
			InputFilter[] inputFilter = new InputFilter[1];
			inputFilter[0] = new InputFilter.LengthFilter(maxLength);
			accessCodeView.setFilters(inputFilter);

			if (maxLength == 7) {
				int textLength = accessCodeView.length();

				// Below three characters no space is added and the text stays as inserted.
				if (textLength >= 3) {
					String str = accessCodeView.getText().toString()
							.replaceAll("\\p{Space}", "");
					String data = str.substring(0, 3) + " "
							+ str.substring(3, str.length());
					accessCodeView.setText(data);

					if (cursor_offset == 3)
						accessCodeView.setSelection(clampSelection(cursor_offset + 2));
					else
						accessCodeView.setSelection(clampSelection(cursor_offset + 1));
				}
			}

			else {
				// For any other maxLength the unspaced text and the cursor after the new digit are
				// written again.
				accessCodeView.setText(accessCodeStr);
				accessCodeView.setSelection(clampSelection(cursor_offset + 1));
			}
		}
	}

	/**
	 * Same steps as the backspace branch of onClick, including stripping the space when the cursor
	 * was at 5.
	 */
	private void deleteDigit() {
		if (null != accessCodeView) {
			int cursor_offset = accessCodeView.getSelectionStart();
			String accessCodeStr = null;

			if (cursor_offset > 0) {
				accessCodeStr = accessCodeView.getText().toString();
				accessCodeStr = accessCodeStr.substring(0, cursor_offset - 1)
						+ accessCodeStr.substring(cursor_offset);
				accessCodeView.setText(accessCodeStr);

				accessCodeView.setSelection(clampSelection(cursor_offset - 1));

				if (cursor_offset == 5) {
					accessCodeView.setText(accessCodeView.getText().toString()
							.replaceAll("\\p{Space}", ""));
					accessCodeView.setSelection(clampSelection(cursor_offset - 1));
				}
			}
		}
	}

	/**
	 * 7 fits six digits plus the separating space; only this value turns on the spacing in
	 * appendDigit.
	 */
	private int maxLength = 7;

	/**
	 * Takes effect on the next appendDigit call, which rebuilds the filter from it.
	 */
	private void setMaxLength(int length) {
		maxLength = length;
	}

	/**
	 * Caps an offset at the text length so setSelection never gets a position past the end, for
	 * example after stripping a space shortened the text. Callers pass values of 0 or more, and it
	 * returns 0 when the field was never found.
	 */
	private int clampSelection(int cursor_offset) {
		if (accessCodeView == null)
			return 0;

		int txt_length = accessCodeView.getText().toString().length();

		if (cursor_offset > txt_length)
			return txt_length;

		return cursor_offset;
	}

	/**
	 * Only posts message 1 or 0 to uiHandler; any visible change is made by that handler on its
	 * thread.
	 */
	public final void setBusy(boolean busy) {
		if (busy) {
			uiHandler.sendEmptyMessage(1);
		} else {
			uiHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Sets the enabled state of all twelve keypad buttons together.
	 */
	void setKeypadEnabled(boolean enabled) {

		ImageButton num00Button = (ImageButton) findViewById(R.id.num00);
		num00Button.setEnabled(enabled);

		ImageButton num1Button = (ImageButton) findViewById(R.id.num1);
		num1Button.setEnabled(enabled);

		ImageButton num2Button = (ImageButton) findViewById(R.id.num2);
		num2Button.setEnabled(enabled);

		ImageButton num3Button = (ImageButton) findViewById(R.id.num3);
		num3Button.setEnabled(enabled);

		ImageButton num4Button = (ImageButton) findViewById(R.id.num4);
		num4Button.setEnabled(enabled);

		ImageButton num5Button = (ImageButton) findViewById(R.id.num5);
		num5Button.setEnabled(enabled);

		ImageButton num6Button = (ImageButton) findViewById(R.id.num6);
		num6Button.setEnabled(enabled);

		ImageButton num7Button = (ImageButton) findViewById(R.id.num7);
		num7Button.setEnabled(enabled);

		ImageButton num8Button = (ImageButton) findViewById(R.id.num8);
		num8Button.setEnabled(enabled);

		ImageButton num9Button = (ImageButton) findViewById(R.id.num9);
		num9Button.setEnabled(enabled);

		ImageButton backspaceKeyButton = (ImageButton) findViewById(R.id.backspacekey);
		backspaceKeyButton.setEnabled(enabled);

		ImageButton okKeyButton = (ImageButton) findViewById(R.id.okkey);
		okKeyButton.setEnabled(enabled);
	}

	/**
	 * INVISIBLE rather than GONE keeps the layout space; onPrepareOptionsMenu reads isShown to
	 * hide the menu while the bar shows.
	 */
	public final void setProgressVisible(boolean visible) {
		if (visible) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Ongoing connect notice whose tap reopens this activity.
	 */
	private void showConnectNotice() {
		showNotification(R.string.statusbar_connect, R.string.statusbar_service_connect,
				R.drawable.upbaricon, ManualConnActivity.class);
	}

	/**
	 * Cancels notice 2 first, so the old notice is gone even when the guard returns early; the
	 * lock notice appears only with a binder whose engine is ready, or in screen-lock mode.
	 */
	private void resetNoticesAndShowLock() {
		NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(2);
		ServiceBinder connectionBinder = ServiceBinder.getInstance(null);
		if (!(connectionBinder != null && (connectionBinder.isEngineReady() || AppContextHolder.isScreenLockMode())))
			return;

		showNotification(R.string.screenlock_lock, R.string.screenlock_lock_desc,
				R.drawable.blind, ScreenLockFunction.class);
	}

	/**
	 * Under the same guard, posts the unlock notice that opens ScreenUnlockFunction; onNewIntent
	 * calls it when screenLockEnabled is set.
	 */
	public final void resolveHomeActivity() {
		ServiceBinder connectionBinder = ServiceBinder.getInstance(null);
		if (!(connectionBinder != null && (connectionBinder.isEngineReady() || AppContextHolder.isScreenLockMode())))
			return;

		showNotification(R.string.screenlock_unlock, R.string.screenlock_unlock_desc,
				R.drawable.blind, ScreenUnlockFunction.class);
	}

	/**
	 * Under the same guard, posts the lock notice that opens ScreenLockFunction, without
	 * cancelling first; onNewIntent calls it when screenLockEnabled is clear.
	 */
	public final void applyOrientation() {
		ServiceBinder connectionBinder = ServiceBinder.getInstance(null);
		if (!(connectionBinder != null && (connectionBinder.isEngineReady() || AppContextHolder.isScreenLockMode())))
			return;

		showNotification(R.string.screenlock_lock, R.string.screenlock_lock_desc,
				R.drawable.blind, ScreenLockFunction.class);
	}

	/**
	 * Builds an ongoing notice that launches classToLaunch and posts it under id 2, replacing
	 * whatever notice this class posted before.
	 */
	private void showNotification(int text1Id, int text2Id, int iconId,
			Class<?> classToLaunch) {
		Intent notificationIntent = new Intent(this, classToLaunch);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification notification;
		// API 16 and later use Notification.Builder; earlier versions fill the notice by calling
		// setLatestEventInfo through reflection.
		if (Build.VERSION.SDK_INT >= 16) {
			notification = new Notification.Builder(this)
					.setContentTitle(resources.getString(text1Id))
					.setContentText(resources.getString(text2Id))
					.setSmallIcon(iconId).setContentIntent(contentIntent)
					.build();
		} else {
			notification = new Notification(iconId,
					getString(R.string.common_app_name),
					System.currentTimeMillis());

			// If the reflective call fails, the error is only logged and the notice is still
			// posted with just its icon and app-name ticker.
			try {
				Class<?> notificationClass = notification.getClass();
				Method setIdMethod = notificationClass.getMethod(
						"setLatestEventInfo", new Class[] { Context.class,
								CharSequence.class, CharSequence.class,
								PendingIntent.class });
				setIdMethod.invoke(notification, getApplicationContext(),
						getText(text1Id), getText(text2Id), contentIntent);
			} catch (Exception e) {
				Logger.error(logTag, Log.getStackTraceString(e));
			}
		}

		// These flags stop the user from clearing the notice and mark it as ongoing.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(2, notification);
		
		// A reference to the posted notice is kept in AppConfig.lastNotification.
		AppConfig.lastNotification = notification;
	}

	/**
	 * Runs after a successful connect via successHandler. In order, it posts message 1 to
	 * uiHandler, swaps the connect notice for the lock notice, restarts app state through
	 * AppContextHolder, moves home and starts SupportService.
	 */
	public final void hideKeyboard() {
		uiHandler.sendEmptyMessage(1);

		// Remove the status bar notice
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(2);

		// Show the screen lock notice
		ServiceBinder connectionBinder = ServiceBinder.getInstance(null);
		if (connectionBinder != null
				&& (connectionBinder.isEngineReady() || AppContextHolder
						.isScreenLockMode())) {
			showNotification(R.string.screenlock_lock,
					R.string.screenlock_lock_desc, R.drawable.blind,
					ScreenLockFunction.class);
		}

		AppContextHolder.restartApp(this);
		goHome();

		// Connect to Service
		Intent launchService = new Intent(this, SupportService.class);
		startService(launchService);
	}

	/**
	 * Sets idle back to true so the next OK press can submit, then calls
	 * AppContextHolder.restartApp.
	 */
	void resetSession() {
		idle = true;
		AppContextHolder.restartApp(this);
	}

	/**
	 * Stops SupportService, the service that hideKeyboard starts.
	 */
	public final void closePage() {
		Logger.debug(logTag, "closePage");
		// Disconnect to Service
		Intent connecting = new Intent(this, SupportService.class);
		stopService(connecting);
	}

	/**
	 * Tells AgentService the user closed the view, using the same intent form as the useraction
	 * notices.
	 */
	@SuppressWarnings("unused")
	private void sendCloseAction() {
		// Let agent know that user 'complete' viewing screen
		Intent i = new Intent(this, AgentService.class);
		i.putExtra("type", "close");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(i);
	}

	/**
	 * Both items go in group 0 with ids 1 and 2, which onOptionsItemSelected and
	 * onPrepareOptionsMenu rely on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		settingMenuItem = menu.add(0, 1, 0, R.string.menu_setting);
		settingMenuItem.setIcon(R.drawable.setting);
		aboutMenuItem = menu.add(0, 2, 0, R.string.menu_about);
		aboutMenuItem.setIcon(R.drawable.about);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// AutoConnActivity.returningFromMenu is set before either screen starts.
		switch (item.getItemId()) {
		case 1:
			AutoConnActivity.returningFromMenu = true;
			Intent intentSetting = new Intent(this, SettingActivity.class);
			startActivity(intentSetting);

			break;

		case 2:
			AutoConnActivity.returningFromMenu = true;
			Intent intentAbout = new Intent(this, AboutActivity.class);
			startActivity(intentAbout);
			break;
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// While the progress bar shows, the whole group is hidden; the hideSettings check below
		// still runs.
		if (progressBar.isShown()) {
			menu.setGroupVisible(0, false);
		} else {
			menu.setGroupVisible(0, true);
			settingMenuItem.setTitle(R.string.menu_setting);
			aboutMenuItem.setTitle(R.string.menu_about);
		}

		// hideSettings hides only the setting item, whatever the progress state.
		if (AppConfig.hideSettings) {
			settingMenuItem.setVisible(false);
		}

		return true;
	}

	/**
	 * Leaving is allowed only while not connected and no request is pending; otherwise the app
	 * goes home and this activity stays.
	 */
	public void onBackPressed() {
		Logger.debug(logTag, "onBackPressed");

		if (!ServiceBinder.connected && idle == true) {
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
			// Below API 8 the package is restarted. From 8 on, returnToAutoConn is set and
			// AutoConnActivity is brought to the top, clearing the activities above it. Either way
			// this activity finishes.
			if (sdkVersion < 8) {
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				am.restartPackage(getPackageName());
			} else {
				AppConfig.returnToAutoConn = true;
				Intent intent = new Intent(this, AutoConnActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}

			this.finish();
			return;
		}

		goHome();
	}

	/**
	 * Hands uiHandler and messageHandler to AppContextHolder.startConnectWithHandlers.
	 */
	public final void registerHandlers() {
		AppContextHolder.startConnectWithHandlers(this, uiHandler, messageHandler);
	}

	/**
	 * Passes this activity to AppContextHolder.releaseApp.
	 */
	private void releaseSupport() {
		AppContextHolder.releaseApp(this);
	}

	/**
	 * Same branch on SDK version as onBackPressed, without finishing this activity; context is
	 * used only for the ActivityManager lookup.
	 */
	private void launchIntroIfNeeded(Context context) {
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion < 8) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		} else {
			AppConfig.returnToAutoConn = true;

			Intent intent = new Intent(this, AutoConnActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Refreshes the description and the current activity, then re-posts the notice that fits the
	 * connection state.
	 */
	public void onNewIntent(Intent intent) {
		Logger.debug(logTag, "onNewIntent");

		TextView descTextView = (TextView) findViewById(R.id.desc);
		descTextView.setText(((AppContextHolder
				.getString(R.string.manual_desc))));

		AppContextHolder.currentActivity = this;

		// When connected, the lock or unlock notice is chosen by screenLockEnabled. When not connected,
		// the connect notice is shown again.
		if (ServiceBinder.connected) {
			if (AppConfig.screenLockEnabled) {
				resolveHomeActivity();
			} else {
				applyOrientation();
			}

			// Let agent know that app had been interacted with new intent
			Intent i = new Intent(this, AgentService.class);
			i.putExtra("type", "useraction");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(i);
		} else {
			showConnectNotice();
		}
	}

	/**
	 * When AppContextHolder is not ready, an AgentConnectException with code 20003 is built and
	 * caught only to get its message, which goes to messageHandler; getSdkVersion then skips the
	 * submit.
	 */
	private boolean isReady() {
		if (!AppContextHolder.isReady()) {
			try {
				throw new AgentConnectException(this, 20003, null);
			} catch (AgentConnectException e) {
				Message message = Message.obtain();
				message.obj = e.getMessage();
				messageHandler.sendMessage(message);
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A long press of the menu key is consumed; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press of back is logged and consumed, so it does nothing else; other keys go to
		// the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Logger.debug(this.logTag, "onKeyLongPress");
			return true;

		default:
			return super.onKeyLongPress(keyCode, event);
		}
	}

	/**
	 * True only when the configured server equals the single literal tested below and the locale's
	 * toString form is one of twelve exact language_country values, or contains one of eight
	 * language prefixes. Example: "en_US" or "tr_TR" gives true, but "en" or "es_ES" gives false.
	 * It reads the static locale, so an instance must have run onCreate or reloadLayout first.
	 */
	public static boolean isM3Agreed() {

		String str_locale = locale.toString();
		String server = GlobalConfig.serverAddress;

		Logger.debug("isM3Agree", "Locale : " + locale + "Server : " + server);

		return ((str_locale.equals("fr_FR") && server
				.equals("node3.example"))
				|| (str_locale.equals("ru_RU") && server
						.equals("node3.example"))
				|| (str_locale.equals("de_DE") && server
						.equals("node3.example"))
				|| (str_locale.equals("en_GB") && server
						.equals("node3.example"))
				|| (str_locale.equals("en_US") && server
						.equals("node3.example"))
				|| (str_locale.equals("pt_BR") && server
						.equals("node3.example"))
				|| (str_locale.equals("en_AU") && server
						.equals("node3.example"))
				|| (str_locale.equals("en_CA") && server
						.equals("node3.example"))
				|| (str_locale.equals("fr_CA") && server
						.equals("node3.example"))
				|| (str_locale.equals("nb_NO") && server
						.equals("node3.example"))
				|| (str_locale.equals("nn_NO") && server
						.equals("node3.example"))
				|| (str_locale.equals("pl_PL") && server
						.equals("node3.example"))
				|| (str_locale.contains("tr_") && server
						.equals("node3.example"))
				|| (str_locale.contains("ar_") && server
						.equals("node3.example"))
				|| (str_locale.contains("is_") && server
						.equals("node3.example"))
				|| (str_locale.contains("sv_") && server
						.equals("node3.example"))
				|| (str_locale.contains("da_") && server
						.equals("node3.example"))
				|| (str_locale.contains("no_") && server
						.equals("node3.example"))
				|| (str_locale.contains("fi_") && server
						.equals("node3.example")) || (str_locale
				.contains("th_") && server.equals("node3.example")));
	}

	/**
	 * Clears only this activity's connection field.
	 */
	protected void onDestroy() {
		super.onDestroy();

		if (null != connection) {
			connection = null;
		}
	}
}
