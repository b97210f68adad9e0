/*
 * Each click calls mouseOneTouchSelect on the NumberKeyboard passed to the constructor; the
 * clicked view plays no part.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick4200Listener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick4200Listener(NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseOneTouchSelect();
	}
}
