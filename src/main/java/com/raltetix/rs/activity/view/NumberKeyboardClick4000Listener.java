/*
 * Every click runs mouseEightKey on the NumberKeyboard given to the constructor, with the view
 * argument ignored.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class NumberKeyboardClick4000Listener implements View.OnClickListener {
	final NumberKeyboard keyboard;

	NumberKeyboardClick4000Listener(NumberKeyboard numberKeyboard) {
		super();
		this.keyboard = numberKeyboard;
	}

	@Override
	public final void onClick(View view) {
		this.keyboard.mouseEightKey();
	}
}
