/*
 * Handles each click with the static NumberKeyboard.mouseTouch; the keyboard instance it holds is
 * not consulted.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick3300BListener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick3300BListener( NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick( View view ) {
		NumberKeyboard.mouseTouch();
	}
}
