package com.raltetix.rs.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.rs.activity.raltetix.bg.R;

/**
 * Keypad of the application lock cover: digits 0 to 9, an OK key that tries the code and a key
 * that deletes the last digit. The digits typed so far go to the owning ApplicationLockView.
 */
public final class NumberKeyboard extends LinearLayout {
	/**
	 * The keypad on screen now. The 1 key reaches it through the static mouseTouch.
	 */
	private static NumberKeyboard active;

	private final ApplicationLockView lockView;
	private final StringBuilder code = new StringBuilder();

	NumberKeyboard(Context context, ApplicationLockView lockView) {
		super(context);
		this.lockView = lockView;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.numberkeyboard, this, true);
		findViewById(R.id.key1).setOnClickListener(new NumberKeyboardClick3300Listener(this));
		findViewById(R.id.key2).setOnClickListener(new NumberKeyboardClick3400Listener(this));
		findViewById(R.id.key3).setOnClickListener(new NumberKeyboardClick3500Listener(this));
		findViewById(R.id.key4).setOnClickListener(new NumberKeyboardClick3600Listener(this));
		findViewById(R.id.key5).setOnClickListener(new NumberKeyboardClick3700Listener(this));
		findViewById(R.id.key6).setOnClickListener(new NumberKeyboardClick3800Listener(this));
		findViewById(R.id.key7).setOnClickListener(new NumberKeyboardClick3900Listener(this));
		findViewById(R.id.key8).setOnClickListener(new NumberKeyboardClick4000Listener(this));
		findViewById(R.id.key9).setOnClickListener(new NumberKeyboardClick4100Listener(this));
		findViewById(R.id.key0).setOnClickListener(new NumberKeyboardClick4200Listener(this));
		findViewById(R.id.keyon).setOnClickListener(new NumberKeyboardClick4300Listener(this));
		findViewById(R.id.keyoff).setOnClickListener(new NumberKeyboardClick4400Listener(this));
		active = this;
	}

	String getCode() {
		return code.toString();
	}

	void clear() {
		code.setLength(0);
		lockView.onCodeChanged(getCode());
	}

	private void append(char digit) {
		code.append(digit);
		lockView.onCodeChanged(getCode());
	}

	static void mouseTouch() {
		if (active != null) {
			active.append('1');
		}
	}

	void mouseSecondTouch() {
		append('2');
	}

	void mouseThreeKey() {
		append('3');
	}

	void mouseFourKey() {
		append('4');
	}

	void mouseFiveKey() {
		append('5');
	}

	void mouseSixKey() {
		append('6');
	}

	void mouseSevenKey() {
		append('7');
	}

	void mouseEightKey() {
		append('8');
	}

	void mouseNineKey() {
		append('9');
	}

	void mouseOneTouchSelect() {
		append('0');
	}

	/** OK: the code typed so far is tried. */
	void mouseKeyOn() {
		lockView.mouseLeftClick();
	}

	/** Deletes the last digit. */
	void mouseKeyOff() {
		if (code.length() > 0) {
			code.setLength(code.length() - 1);
			lockView.onCodeChanged(getCode());
		}
	}
}
