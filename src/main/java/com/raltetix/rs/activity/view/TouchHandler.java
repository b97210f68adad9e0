package com.raltetix.rs.activity.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a handle of a FloatingView into down, move and up calls. Each move passes
 * the finger's travel since the previous event, in screen pixels.
 */
abstract class TouchHandler implements View.OnTouchListener {
	final FloatingView owner;
	private float lastX;
	private float lastY;

	TouchHandler(FloatingView owner) {
		this.owner = owner;
	}

	public abstract void onTouchDown();

	public abstract void onTouchMove(float distanceX, float distanceY);

	public abstract void onTouchUp();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			onTouchDown();
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = event.getRawX() - lastX;
			float distanceY = event.getRawY() - lastY;
			lastX = event.getRawX();
			lastY = event.getRawY();
			onTouchMove(distanceX, distanceY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onTouchUp();
			break;
		}
		return true;
	}
}
