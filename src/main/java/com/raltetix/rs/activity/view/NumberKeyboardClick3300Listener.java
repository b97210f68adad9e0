/*
 * Every click runs the static NumberKeyboard.mouseTouch; the stored keyboard instance plays no
 * part in the call.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick3300Listener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick3300Listener(NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		NumberKeyboard.mouseTouch();
	}
}
