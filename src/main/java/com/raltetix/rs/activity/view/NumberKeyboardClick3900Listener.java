/*
 * Forwards every click to mouseSevenKey on the held NumberKeyboard, regardless of which view was
 * clicked.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick3900Listener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick3900Listener( NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseSevenKey();
	}
}
