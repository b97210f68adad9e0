/*
 * Each click is forwarded to mouseThreeKey on the NumberKeyboard supplied at construction; the
 * clicked view is ignored.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick3500BListener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick3500BListener( NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseThreeKey();
	}
}
