package com.raltetix.rs.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.util.log.Logger;

/**
 * Full-screen cover over a locked application, with a keypad. The right unlock code calls the
 * listener's onUnlock, the cancel button its onCancel; the listener removes the cover.
 */
public class ApplicationLockView extends FloatingView {
	private final String logTag = "ApplicationLockView";

	/**
	 * Told when the cover is to be removed.
	 */
	public interface LockListener {
		/** The right unlock code was entered. */
		void onUnlock(ApplicationLockView view);

		/** The user cancelled. */
		void onCancel(ApplicationLockView view);
	}

	/**
	 * The code that removes the cover. Set by whoever asks for the lock; while it is null only
	 * cancel removes the cover.
	 */
	public static String unlockCode;

	private View view;
	private TextView codeView;
	private NumberKeyboard keyboard;
	private LockListener listener;

	private ApplicationLockView(Context context) {
		super(context);
		init(context);
	}

	public static ApplicationLockView newInstance(Context context) {
		return new ApplicationLockView(context);
	}

	@Override
	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.applockview, null);
		codeView = (TextView) view.findViewById(R.id.lockcode);
		keyboard = new NumberKeyboard(context, this);
		((ViewGroup) view.findViewById(R.id.keypad)).addView(keyboard);
		view.findViewById(R.id.unlock).setOnClickListener(new KeyClick3300Listener(this));
		view.findViewById(R.id.cancel).setOnClickListener(new KeyClick3400Listener(this));
	}

	@Override
	public FloatingView getFloatingView() {
		return this;
	}

	@Override
	public View getView() {
		return view;
	}

	public void setListener(LockListener listener) {
		this.listener = listener;
	}

	/** Adds the cover with an empty code. */
	public void show() {
		keyboard.clear();
		addFloatingView2();
	}

	/** Removes the cover after delay milliseconds; the calling thread waits that long. */
	public void hide(int delay) {
		removeFloatingView(delay);
	}

	void onCodeChanged(String code) {
		StringBuilder masked = new StringBuilder();
		for (int i = 0; i < code.length(); i++) {
			masked.append('*');
		}
		codeView.setText(masked.toString());
	}

	/** Unlock: the typed code is compared with unlockCode; a wrong code is cleared. */
	void mouseLeftClick() {
		String code = keyboard.getCode();
		if (unlockCode != null && unlockCode.equals(code)) {
			Logger.info(logTag, "unlock");
			if (listener != null) {
				listener.onUnlock(this);
			}
		} else {
			Logger.info(logTag, "wrong code");
			keyboard.clear();
			codeView.setText(R.string.applock_wrongcode);
		}
	}

	/** Cancel. */
	void mouseRightClick() {
		if (listener != null) {
			listener.onCancel(this);
		}
	}
}
