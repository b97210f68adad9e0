/*
 * Forwards each click to mouseKeyOn on the held NumberKeyboard, whatever view triggered the click.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick4300Listener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick4300Listener(NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseKeyOn();
	}
}
