/*
 * Resizes the floating window from touch-move deltas, checking width and height separately and
 * reapplying the layout after each axis that changes.
 */
package com.raltetix.rs.activity.view;

final class FloatingResizeHandler extends TouchHandler {
	final FloatingView floatingView;

	FloatingResizeHandler(FloatingView floatingView) {
		super(floatingView);
		this.floatingView = floatingView;
	}

	@Override
	public final void onTouchDown() {

	}

	@Override
	public final void onTouchMove(float distanceX, float distanceY) {
		// Minimum size is 200dp in each direction
		if (floatingView.layoutParams.width + distanceX >= (int) (floatingView.context.getResources().getDisplayMetrics().density * 200.0f + 0.5f)) {
			floatingView.layoutParams.width += distanceX;
			floatingView.windowManager.updateViewLayout(floatingView.getView(), floatingView.layoutParams);
		}
		if (floatingView.layoutParams.height + distanceY >= (int) (floatingView.context.getResources().getDisplayMetrics().density * 200.0f + 0.5f)) {
			floatingView.layoutParams.height += distanceY;
			floatingView.windowManager.updateViewLayout(floatingView.getView(), floatingView.layoutParams);
		}
	}

	@Override
	public final void onTouchUp() {

	}
}
