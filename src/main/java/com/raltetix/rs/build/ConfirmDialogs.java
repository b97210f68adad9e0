/*
 * Builds consent prompts inside an activity whose layout has a message view (applock_desc) and
 * optional accept and reject buttons. Each show method sets the message from a string resource
 * padded with newlines, attaches a listener pair and labels the buttons yes and no. The listeners,
 * in their own classes, answer through the bound connector and then call back into goToHome,
 * handleFtpConfirmResult or the postDelayedStart methods. Most show methods send (231, 206) first
 * and the answer paths send (231, 207), so the two events bracket a prompt.
 */
package com.raltetix.rs.build;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.lock.ScreenUnlockDialog;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.core.EventSender;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContextHolder;

public final class ConfirmDialogs {

	// ========================================================================
	// int values
	private static int getZeroValue() { return 0; }

	private static int getOneValue() { return 1; }

	// ========================================================================
	// flags
	public static boolean enabled = true;

	// ========================================================================
	// mutable static fields
	private static ProgressBar progressBar;

	// ========================================================================
	// internal methods
	private static void placeholderBeforeUnlock() {
	}

	private static void placeholderUnlock() {
	}

	/**
	 * Starts ScreenUnlockDialog from a service, building the intent on the application context
	 * held by AppContextHolder; FLAG_ACTIVITY_NEW_TASK is required because a service has no task
	 * of its own to launch an activity into.
	 */
	public static void startScreenUnlockDialog(Service service) {
		Intent intent = new Intent(AppContextHolder.context, ScreenUnlockDialog.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}

	// ========================================================================
	// internal methods
	private static void placeholderAfterUnlock() {
	}

	private static void placeholderBeforeCapture() {
	}

	private static void placeholderCapture() {
	}

	// ========================================================================
	// public methods
	public static void showScreenCaptureConfirm(Activity activity) {
		// The capture and record prompts send no opening event; their events come later from the
		// delayed tasks that the buttons schedule.
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append(activity.getResources().getString(R.string.screencaptur_reqest));
		sb.append("\n");

		// The message view is used without a null check, so the current layout must contain
		// applock_desc; each button is wired only if present.
		TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
		messageView.setText(sb.toString());

		Button yesButton = (Button) activity.findViewById(R.id.accept);
		if (yesButton != null) {
			// Yes leads to ScreenCaptureConfirmListener, which schedules DelayedEventOneTask; no
			// leads to ScreenCaptureRejectListener and DelayedEventTwoTask.
			yesButton.setOnClickListener(new ScreenCaptureConfirmListener(activity));
			yesButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		Button noButton = (Button) activity.findViewById(R.id.reject);
		if (noButton != null) {
			noButton.setOnClickListener(new ScreenCaptureRejectListener(activity));
			noButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	// ========================================================================
	// public methods
	public static void showScreenRecordConfirm(Activity activity) {
		// Same layout rules as the capture prompt, with the screenrecord_reqest text; its
		// listeners schedule DelayedEventThreeTask on yes and DelayedEventFourTask on no.
		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append(activity.getResources().getString(R.string.screenrecord_reqest));
		sb.append("\n");

		TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
		messageView.setText(sb.toString());

		Button yesButton = (Button) activity.findViewById(R.id.accept);
		if (yesButton != null) {
			yesButton.setOnClickListener(new ScreenRecordConfirmListener(activity));
			yesButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		Button noButton = (Button) activity.findViewById(R.id.reject);
		if (noButton != null) {
			noButton.setOnClickListener(new ScreenRecordRejectListener(activity));
			noButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	// ========================================================================
	// internal methods
	static void postDelayedStartOne() {
		// new Handler() attaches to the calling thread's Looper and throws if that thread has
		// none, so these methods must run on a looper thread such as the UI thread the click
		// listeners run on; the task then runs on that same thread.
		Handler handler = new Handler();
		// All four postDelayedStart methods use the same 1200 ms delay and differ only in the task
		// posted.
		handler.postDelayed(new DelayedEventOneTask(), 1200);
	}

	static void postDelayedStartTwo() {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedEventTwoTask(), 1200);
	}

	static void postDelayedStartThree() {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedEventThreeTask(), 1200);
	}

	static void postDelayedStartFour() {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedEventFourTask(), 1200);
	}

	// ========================================================================
	// internal methods
	private static void placeholderBeforeAppLock() {
	}

	// ========================================================================
	// public methods
	public static void showAppLockConfirm(Activity activity) {
		// The connector is used without a null check here, so a service must be bound and
		// connected before this prompt opens; the app-lock listeners, by contrast, check both.
		ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);

		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append(activity.getResources().getString(R.string.applock_desc));
		sb.append("\n");

		TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
		messageView.setText(sb.toString());

		Button yesButton = (Button) activity.findViewById(R.id.accept);
		if (yesButton != null) {
			// Both app-lock listeners set AppLockManager.lockAnswered, so it becomes true
			// whichever button is pressed.
			yesButton.setOnClickListener(new AppLockAcceptListener(activity));
			yesButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		Button noButton = (Button) activity.findViewById(R.id.reject);
		if (noButton != null) {
			noButton.setOnClickListener(new AppLockRejectListener(activity));
			noButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	// ========================================================================
	// internal methods
	private static String buildFtpConfirmMessage(Activity activity, int mode) {
		String message = "";
		String fileName = AgentService.ftpTargetName;
		if (mode == 1) {
			message = String.format(activity.getResources().getString(R.string.user_confirm_ftpdownload), fileName);
		} else if (mode == 2) {
			message = String.format(activity.getResources().getString(R.string.user_confirm_ftpupload), fileName);
		} else if (mode == 3) {
			message = String.format(activity.getResources().getString(R.string.user_confirm_ftpdownloadfolder), fileName);
		} else if (mode == 4) {
			message = String.format(activity.getResources().getString(R.string.user_confirm_ftpuploadfolder), fileName);
		}
		return message;
	}

	// ========================================================================
	// internal methods
	private static String buildAgreeScopeMessage(Activity activity) {
		int appLockGrade = ApplicationLockActivity.ftpAgreeScope;
		return String.format(activity.getResources().getString(R.string.user_confirm_ftpagreescope), appLockGrade);
	}

	// ========================================================================
	// public methods
	public static Bitmap getDeleteIcon(View view) {
		// The cast requires the delete resource to be a bitmap drawable; any other drawable type
		// throws ClassCastException.
		Drawable drawable = view.getResources().getDrawable(R.drawable.delete);
		return ((BitmapDrawable) drawable).getBitmap();
	}

	// ========================================================================
	// internal methods
	private static int getFtpConfirmLayout() {
		return R.layout.ftpconfirm;
	}

	public static void showFtpConfirm(Activity activity, int mode) {
		// Sent before the layout may be swapped below, so the opening event goes out even if a
		// later view lookup fails.
		ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);

		// A scope of zero or less swaps in the ftpconfirmone layout; a positive scope keeps the
		// current layout and shows allconfirmchk labelled with the scope, e.g. ftpAgreeScope 5
		// gives the user_confirm_ftpagreescope text with 5 filled in.
		boolean hasAppLockGrade = ApplicationLockActivity.ftpAgreeScope <= 0;
		if (hasAppLockGrade) {
			activity.setContentView(R.layout.ftpconfirmone);
		} else {
			// In the positive branch the current layout must hold allconfirmchk, since the lookup
			// result is used unchecked.
			CheckBox checkBox = (CheckBox) activity.findViewById(R.id.allconfirmchk);
			checkBox.setVisibility(View.VISIBLE);

			CheckBox scopeCheckBox = (CheckBox) activity.findViewById(R.id.allconfirmchk);
			int appLockGrade = ApplicationLockActivity.ftpAgreeScope;
			scopeCheckBox.setText(String.format(activity.getResources().getString(
					R.string.user_confirm_ftpagreescope), appLockGrade));
		}

		String fileName = AgentService.ftpTargetName;
		String downloadMessage = "";

		// Mode picks the resource: 1 user_confirm_ftpdownload, 2 user_confirm_ftpupload, 3
		// user_confirm_ftpdownloadfolder, 4 user_confirm_ftpuploadfolder, each formatted with
		// AgentService.ftpTargetName; any other mode leaves the text empty, so only the two
		// newlines are shown.
		if (mode == 1) {
			downloadMessage = String.format(activity.getResources().getString(R.string.user_confirm_ftpdownload), fileName);
		} else if (mode == 2) {
			downloadMessage = String.format(activity.getResources().getString(R.string.user_confirm_ftpupload), fileName);
		} else if (mode == 3) {
			downloadMessage = String.format(activity.getResources().getString(R.string.user_confirm_ftpdownloadfolder), fileName);
		} else if (mode == 4) {
			downloadMessage = String.format(activity.getResources().getString(R.string.user_confirm_ftpuploadfolder), fileName);
		}

		activity.findViewById(R.id.applock_desc);

		TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
		messageView.setText("\n" + downloadMessage + "\n");

		Button acceptButton = (Button) activity.findViewById(R.id.accept);

		if (acceptButton != null) {
			// Both listeners keep mode, which the accept path uses to treat 1 and 3 as downloads
			// and every other value as an upload.
			acceptButton.setOnClickListener(new FtpConfirmAcceptListener(activity, mode));
			acceptButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		final Button denyButton = (Button) activity.findViewById(R.id.reject);
		if (denyButton != null) {
			denyButton.setOnClickListener(new FtpConfirmRejectListener(activity, mode));
			denyButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	/**
	 * Reject path for the transfer prompt, reached from FtpConfirmRejectListener: it records the
	 * check box as AppConfig.rejectAll, sends the refusal event, passes the target name to
	 * EventSender with code 16, sends the closing (231, 207) and returns home, in that order.
	 */
	static void handleFtpConfirmResult(Activity activity, int mode) {
		CheckBox itemCheckBox = (CheckBox) activity.findViewById(R.id.allconfirmchk);
		// Without the check box the flag is reset to false rather than keeping the value from an
		// earlier prompt.
		if (itemCheckBox != null) {
			AppConfig.rejectAll = itemCheckBox.isChecked();
		} else {
			AppConfig.rejectAll = false;
		}

		if (mode == 1 || mode == 3) {
			ServiceBinder.getInstance((Context) null).connector.sendEvent(209, 55);
		} else {
			ServiceBinder.getInstance((Context) null).connector.sendEvent(209, 55);
		}

		EventSender.getInstance().send(16, AgentService.ftpTargetName);
		ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 207);
		goToHome(activity);
	}


	// ========================================================================
	// public methods
	public static void showFtpDeleteConfirm(Activity activity) {
		// Opening event, as in the other service-backed prompts.
		ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);

		// AgentService.ftpDeleteTarget must be set before this prompt opens, since the String
		// constructor throws NullPointerException on null.
		String targetName = new String(AgentService.ftpDeleteTarget);
		String deleteMessage = String.format(
				activity.getResources().getString(R.string.user_confirm_ftpdelete),
				targetName);

		if (deleteMessage != null) {
			TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
			messageView.setText("\n" + deleteMessage + "\n");
		} else {
			TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
			messageView.setText("\n" + activity.getString(R.string.user_confirm_ftpdelete) + "\n");
		}

		// The accept listener sends (209, 56) and flushes the connector before the closing event;
		// the reject listener sends only the closing event.
		Button yesButton = (Button) activity.findViewById(R.id.accept);
		if (yesButton != null) {
			yesButton.setOnClickListener(new FtpDeleteAcceptListener(activity));
			yesButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		Button noButton = (Button) activity.findViewById(R.id.reject);
		if (noButton != null) {
			noButton.setOnClickListener(new FtpDeleteRejectListener(activity));
			noButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	// ========================================================================
	// public methods
	public static void showRebootConfirm(Activity activity) {
		// Reboot prompt: the answer is sent as (212, 1) for yes or (212, 2) for no by
		// RebootAcceptListener and RebootRejectListener.
		ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);

		String rebootMessage = activity.getString(R.string.user_confirm_reboot);

		TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
		messageView.setText("\n" + rebootMessage + "\n");

		Button yesButton = (Button) activity.findViewById(R.id.accept);
		if (yesButton != null) {
			yesButton.setOnClickListener(new RebootAcceptListener(activity));
			yesButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		Button noButton = (Button) activity.findViewById(R.id.reject);
		if (noButton != null) {
			noButton.setOnClickListener(new RebootRejectListener(activity));
			noButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	// ========================================================================
	// public methods
	public static void showSessionTransConfirm(Activity activity) {
		// Session-transfer prompt, same shape as the reboot one; its listeners send (213, 7) for
		// yes and (213, 8) for no.
		ServiceBinder.getInstance((Context) null).connector.sendEvent(231, 206);

		String transferMessage = activity.getString(R.string.user_confirm_sessiontrans);

		TextView messageView = (TextView) activity.findViewById(R.id.applock_desc);
		messageView.setText("\n" + transferMessage + "\n");

		Button yesButton = (Button) activity.findViewById(R.id.accept);
		if (yesButton != null) {
			yesButton.setOnClickListener(new SessionTransAcceptListener(activity));
			yesButton.setText(activity.getResources().getString(R.string.common_yes));
		}

		Button noButton = (Button) activity.findViewById(R.id.reject);
		if (noButton != null) {
			noButton.setOnClickListener(new SessionTransRejectListener(activity));
			noButton.setText(activity.getResources().getString(R.string.common_no));
		}
	}

	// ========================================================================
	// internal methods
	private static Bitmap getMouseCursorBitmap(Context context, int direction) {
		Bitmap bitmap = null;
		switch (direction) {
		case 1:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					context.getResources().getIdentifier("mouse_cursor_left",
							"drawable", context.getPackageName()));
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					context.getResources().getIdentifier("mouse_cursor_right",
							"drawable", context.getPackageName()));
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					context.getResources().getIdentifier("mouse_cursor_up",
							"drawable", context.getPackageName()));
			break;
		case 4:
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					context.getResources().getIdentifier("mouse_cursor_down",
							"drawable", context.getPackageName()));
			break;
		}
		return bitmap;
	}

	// ========================================================================
	// public methods
	public static void startDeleteActivity(Activity activity, Uri itemUri) {
		// Hands the URI to whatever app handles ACTION_DELETE; startActivity throws
		// ActivityNotFoundException when none does.
		Intent deleteIntent = new Intent(Intent.ACTION_DELETE, itemUri);
		activity.startActivity(deleteIntent);
	}

	// ========================================================================
	// public methods
	public static void goToHome(Activity activity) {
		// Answer paths that call this leave the prompt activity unfinished and bring the home
		// screen to the front; the app-lock accept path and the four screen capture and record
		// listeners call finish() instead.
		Intent homeIntent = new Intent();
		homeIntent.setAction(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK | FORWARD_RESULT | PREVIOUS_IS_TOP | EXCLUDE_FROM_RECENTS | RESET_TASK_IF_NEEDED
		homeIntent.addFlags(329252864);
		activity.startActivity(homeIntent);
	}

	// ========================================================================
	// internal methods
	private static void placeholderEnd() {
	}

}
