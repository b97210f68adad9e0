/*
 * Moves the floating window by adding each touch-move delta to the window's layout position and
 * reapplying it through the WindowManager; touch down and up do nothing.
 */
package com.raltetix.rs.activity.view;

final class FloatingDragHandler extends TouchHandler {
	final FloatingView floatingView;

	FloatingDragHandler(FloatingView floatingView) {
		super(floatingView);
		this.floatingView = floatingView;
	}

	@Override
	public final void onTouchDown() {

	}

	@Override
	public final void onTouchMove(float distanceX, float distanceY) {
		// These are int fields taking float deltas, so the sum is truncated: x = 10 moved by 2.7
		// becomes 12.
		floatingView.layoutParams.x += distanceX;
		floatingView.layoutParams.y += distanceY;
		floatingView.windowManager.updateViewLayout(floatingView.getView(), floatingView.layoutParams);
	}

	@Override
	public final void onTouchUp() {

	}
}
