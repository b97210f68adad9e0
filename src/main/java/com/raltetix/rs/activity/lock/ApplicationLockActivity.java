package com.raltetix.rs.activity.lock;

import android.app.Activity;
import android.os.Bundle;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.build.ConfirmDialogs;

/**
 * Asks the user to allow or refuse what the support side wants to do: open a locked application
 * (the default), a file transfer, a file delete, a reboot, a session transfer, a screen capture or
 * a screen recording. The question is taken from confirmType when the screen starts; the buttons
 * (see ConfirmDialogs) answer the support side.
 */
public class ApplicationLockActivity extends Activity {
	public static final int CONFIRM_APPLOCK = 0;
	/** 1 to 4 are the FTP modes of ConfirmDialogs.showFtpConfirm. */
	public static final int CONFIRM_FTP_DOWNLOAD = 1;
	public static final int CONFIRM_FTP_UPLOAD = 2;
	public static final int CONFIRM_FTP_DOWNLOAD_FOLDER = 3;
	public static final int CONFIRM_FTP_UPLOAD_FOLDER = 4;
	public static final int CONFIRM_FTP_DELETE = 5;
	public static final int CONFIRM_REBOOT = 6;
	public static final int CONFIRM_SESSION_TRANS = 7;
	public static final int CONFIRM_SCREEN_CAPTURE = 8;
	public static final int CONFIRM_SCREEN_RECORD = 9;

	/**
	 * The question the next start shows. Set it before starting this screen; an answer sets it
	 * back to CONFIRM_APPLOCK.
	 */
	public static int confirmType = CONFIRM_APPLOCK;

	/**
	 * Shown in the FTP question's "allow for this session" check box; zero or less asks about the
	 * one transfer only.
	 */
	public static int ftpAgreeScope;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = confirmType;
		if (type >= CONFIRM_FTP_DOWNLOAD && type <= CONFIRM_FTP_UPLOAD_FOLDER) {
			setContentView(R.layout.ftpconfirm);
			ConfirmDialogs.showFtpConfirm(this, type);
			return;
		}

		setContentView(R.layout.applock);
		switch (type) {
		case CONFIRM_FTP_DELETE:
			ConfirmDialogs.showFtpDeleteConfirm(this);
			break;
		case CONFIRM_REBOOT:
			ConfirmDialogs.showRebootConfirm(this);
			break;
		case CONFIRM_SESSION_TRANS:
			ConfirmDialogs.showSessionTransConfirm(this);
			break;
		case CONFIRM_SCREEN_CAPTURE:
			ConfirmDialogs.showScreenCaptureConfirm(this);
			break;
		case CONFIRM_SCREEN_RECORD:
			ConfirmDialogs.showScreenRecordConfirm(this);
			break;
		default:
			ConfirmDialogs.showAppLockConfirm(this);
			break;
		}
	}

	/**
	 * Called by every answer button before it answers.
	 */
	public static void onUserAnswered() {
		confirmType = CONFIRM_APPLOCK;
	}
}
