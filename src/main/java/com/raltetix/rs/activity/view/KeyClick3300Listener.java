/*
 * Forwards every click, whatever view was clicked, to mouseLeftClick on the ApplicationLockView
 * given at construction.
 */
package com.raltetix.rs.activity.view;

import android.view.View;

final class KeyClick3300Listener implements View.OnClickListener {
	final ApplicationLockView applicationLockView;

	KeyClick3300Listener(ApplicationLockView applicationLockView) {
		super();
		this.applicationLockView = applicationLockView;
	}

	@Override
	public final void onClick(View view) {
		applicationLockView.mouseLeftClick();
	}
}
