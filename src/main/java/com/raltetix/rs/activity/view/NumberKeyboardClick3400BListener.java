/*
 * Every click calls mouseSecondTouch on the NumberKeyboard instance passed to the constructor,
 * ignoring the view argument.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick3400BListener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick3400BListener(NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseSecondTouch();
	}
}
