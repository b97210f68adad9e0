/*
 * Shows a subclass-supplied view as a full-screen, centered, opaque overlay window through the
 * WindowManager and later removes it. A state field guards both steps: adding proceeds only from
 * CLOSED and goes through OPENING to OPENED, while removing proceeds only from OPENED and goes
 * through CLOSING to CLOSED. The layoutParams, context and windowManager fields are
 * package-visible, so the drag and resize handlers edit the same params and push them to the same
 * WindowManager. getView must return the same view on every call, because removal passes getView()
 * to removeView.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.raltetix.util.log.Logger;

public abstract class FloatingView {
	private final String logTag = "FloatingView";

	/**
	 * Replaced by a new object on every add, so the handlers always edit the params of the window
	 * currently shown; null until the first add.
	 */
	WindowManager.LayoutParams layoutParams;
	protected Context context;
	WindowManager windowManager;
	private FloatingState state = FloatingState.CLOSED;

	private static final int DEFAULT_SIZE_DP = 200;

	private static final int MIN_WIDTH = 280;
	private static final int MIN_HEIGHT = 280;

	private static final int MIN_SIZE_DP = DEFAULT_SIZE_DP;

	public FloatingView(Context context) {
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public abstract void init(Context context);

	public abstract FloatingView getFloatingView();

	public abstract View getView();

	private WindowManager.LayoutParams createLayoutParams() {
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.OPAQUE);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	private void updateLayout() {
		windowManager.updateViewLayout(getView(), layoutParams);
	}

	private static int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int px = (int) (dp * metrics.density + 0.5f);
		return px;
	}
	
	public final void addFloatingView2() {
		Logger.info(logTag, "addFloatingView()");
		try {
			if (isShown()) 
				return;
			
			// If addView below throws, the exception is only logged and state stays OPENING, so
			// isShown keeps returning true and later adds return early.
			state = FloatingState.OPENING;
			Logger.info(logTag, "mCurrentState : OPENING");
			View view = getView();

			windowManager.addView(view, createLayoutParams());
			state = FloatingState.OPENED;
			Logger.info(logTag, "mCurrentState : OPENED");
		} catch (Exception e) {
			Logger.logException(logTag, e);
		}

	}

	/**
	 * @param delay
	 *            뷰를 제거하기 전에 대기할 시간(밀리초)
	 */
	public final void removeFloatingView(int delay) {
		try {
			if (state != FloatingState.OPENED)
				return;

			// Set before the wait so that a second call during the sleep returns at the check
			// above instead of removing the view twice.
			state = FloatingState.CLOSING;

			Logger.info(logTag, "mCurrentState : CLOSE WAIT START");

			if (delay > 0) {
				try {
					// Sleeps on the calling thread; if interrupted, the stack trace is printed and
					// removal still goes ahead.
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Logger.info(logTag, "mCurrentState : CLOSE WAIT END");

			windowManager.removeView(getView());

			state = FloatingState.CLOSED;
			Logger.info(logTag, "mCurrentState : CLOSED");
		} catch (Exception e) {
			Logger.logException(logTag, e);
		}

	}

	private void attachDragListener(View dragHandle) {
		if (dragHandle != null)
			dragHandle.setOnTouchListener(new FloatingDragHandler(this));
	}

	private void attachResizeListener(View resizeHandle) {
		if (resizeHandle != null)
			resizeHandle.setOnTouchListener(new FloatingResizeHandler(this));
	}

	private boolean isShown() {
		return !state.equals(FloatingState.CLOSED);
	}
}
