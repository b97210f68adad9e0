/*
 * Sends every click to mouseFiveKey on the NumberKeyboard held since construction, ignoring the
 * view argument.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick3700Listener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick3700Listener( NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseFiveKey();
	}
}
