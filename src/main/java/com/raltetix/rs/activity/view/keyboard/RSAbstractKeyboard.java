/*
 * Draws an array of subclass-built keys, hit-tests touches against their rectangles and turns
 * touch actions into key states 100 and 101. A change made through setKeyState reaches
 * onKeyChanged, which calls performClick on release, then the subclass's onKeyAction, then any
 * KeyEventListener. Two pointers are tracked, the first in lastPressedKey and the second in
 * secondPressedKey.
 */
package com.raltetix.rs.activity.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

public abstract class RSAbstractKeyboard extends View implements View.OnClickListener, View.OnTouchListener, KeyEventListener {
	private final String TAG = "RSAbstractKeyboard";

	protected KeyboardKey[] keys;
	/**
	 * Overwritten during construction by updateKeyLayout: 8 keys per row and 10 rows on a large
	 * screen, otherwise 3 and 5.
	 */
	protected int keysPerRow = 8;
	protected int rowCount = 10;
	protected KeyboardKey lastPressedKey;
	protected KeyboardKey secondPressedKey;
	protected int offsetX;
	protected int offsetY;

	protected boolean inputEnabled;

	protected abstract void setupContext(Context context);

	protected abstract void onKeyAction(BaseKey keyAction);

	protected abstract void initKeys();

	protected KeyEventListener keyboardListener;
	protected Context context;

	public RSAbstractKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public RSAbstractKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public RSAbstractKeyboard(Context context) {
		super(context);
		initialize(context);
	}

	private void updateKeyLayout(Context context) {
		// The context is cast to Activity, so building this view from a non-Activity context
		// throws ClassCastException.
		if (AppContextHolder.isLargeScreen((Activity) context)) {
			keysPerRow = 8;
			rowCount = 10;
		} else {
			keysPerRow = 3;
			rowCount = 5;
		}
	}

	/**
	 * The subclass hooks run from the superclass constructor, before subclass field initializers.
	 * initKeys goes last, so it sees the grid size and inputEnabled already set.
	 */
	private void initialize(Context context) {
		this.context = context;

		setOnTouchListener(this);
		setupContext(context);
		setOnClickListener(this);

		updateKeyLayout(context);

		inputEnabled = true;

		initKeys();
	}

	private void notifyKeysPressed() {
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				keys[i].notifyPressed();
			}
		}
	}

	private void notifyKeysReleased() {
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				keys[i].notifyReleased();
			}
		}
	}

	/**
	 * Afterwards keys is null, so touches find no key and onDraw draws nothing.
	 */
	public void destroy() {
		keyboardListener = null;
		if (keys != null) {
			int keyCount = keys.length;

			for (int i = 0; i < keyCount; i++) {
				keys[i].destroy();
				keys[i] = null;
			}
		}

		keys = null;
		lastPressedKey = null;
		secondPressedKey = null;
	}

	private void setInputEnabled(boolean enabled) {
		inputEnabled = enabled;
	}

	private void setKeyboardListener(KeyEventListener listener) {
		keyboardListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (keys != null) {
			int keyCount = keys.length;
			for (int i = 0; i < keyCount; i++) {
				if (keys[i] != null) {
					keys[i].draw(canvas);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() > 2) {
			return true;
		}

		if (!inputEnabled) {
			return true;
		}
		try {
			float x = event.getX();
			float y = event.getY();

			KeyboardKey pressedKey = null;

			// For the second pointer's own down or up, the hit test uses that pointer's
			// coordinates rather than the first pointer's.
			if (event.getPointerCount() > 1 && (event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_2_UP)) {
				x = event.getX(event.getPointerId(1));
				y = event.getY(event.getPointerId(1));
				pressedKey = findKeyAt(x, y);
			} else {
				pressedKey = findKeyAt(x, y);
			}

			// Outside every key only an up event matters. It resets all keys directly, without
			// onKeyChanged, so no listener hears of those releases.
			if (pressedKey == null) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					releaseAllKeys();
					invalidate();
				}

				return true;
			}

			// getAction is not masked, so the POINTER_1 cases match only events for pointer index
			// 0 and the POINTER_2 cases only index 1.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setKeyState(pressedKey, 100);
				lastPressedKey = pressedKey;
				break;
			case MotionEvent.ACTION_UP:
				// Example: press A, slide to B and lift. The MOVE event drops A silently and
				// presses B with notification, then UP reports B's release.
				setKeyState(pressedKey, 101);
				releasePreviousKey(pressedKey, lastPressedKey);
				releasePreviousKey(pressedKey, secondPressedKey);
				break;
			case MotionEvent.ACTION_MOVE:
				// One finger sliding carries the press to the key now under it; with two fingers
				// down, moves are ignored.
				if (event.getPointerCount() == 1) {
					releasePreviousKey(pressedKey, lastPressedKey);
					releasePreviousKey(pressedKey, secondPressedKey);
					setKeyState(pressedKey, 100);
					lastPressedKey = pressedKey;
				}
				break;
			case MotionEvent.ACTION_POINTER_1_DOWN:
				setKeyState(lastPressedKey, 101);
				setKeyState(secondPressedKey, 101);
				setKeyState(pressedKey, 100);
				lastPressedKey = pressedKey;
				break;
			case MotionEvent.ACTION_POINTER_1_UP:
				setKeyState(pressedKey, 101);
				releasePreviousKey(pressedKey, lastPressedKey);
				break;
			case MotionEvent.ACTION_POINTER_2_DOWN:
				setKeyState(lastPressedKey, 101);
				setKeyState(pressedKey, 100);
				secondPressedKey = pressedKey;
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				setKeyState(pressedKey, 101);
				releasePreviousKey(pressedKey, secondPressedKey);
				break;
			}

			invalidate();
		} catch (Exception e) {
			// On any failure the exception is logged, every key is reset to 101 without
			// notification, and the view is redrawn.
			Logger.logException(TAG, e);
			releaseAllKeys();
			invalidate();
		}

		// Returning true consumes every event, so the View's own touch handling never runs and
		// clicks come only from performClick in onKeyChanged.
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public final void onKeyChanged(BaseKey key) {
		// On release, performClick runs first and invokes the registered OnClickListener, which is
		// this view's empty onClick unless a subclass overrides it.
		if (key.getState() == 101) {
			performClick();
		}

		onKeyAction(key);

		if (keyboardListener != null) {
			keyboardListener.onKeyChanged(key);
		}
	}

	// State 100 means pressed, 101 means released.
	private void setKeyState(KeyboardKey key, int state) {
		if (key == null)
			return;

		// Skipping an unchanged state keeps repeated MOVE events over one key from notifying
		// again; only the first 100 is reported.
		if (key.getState() == state) {
			return;
		}

		key.setState(state);
		onKeyChanged(key);
	}

	/**
	 * Sets the state directly, so unlike setKeyState no onKeyChanged runs. Does nothing when
	 * either key is null or both are the same key.
	 */
	private static void releasePreviousKey(KeyboardKey key, KeyboardKey lastKey) {
		if (lastKey == null || key == null)
			return;

		// Release the last, if different.
		if (lastKey != key) {
			lastKey.setState(101);
		}
	}

	private void releaseAllKeys() {
		if (keys == null)
			return;

		int keyCount = keys.length;

		for (int i = 0; i < keyCount; i++) {
			keys[i].setState(101);
		}
	}

	private KeyboardKey findKeyAt(float x, float y) {
		if (keys != null) {
			int keyCount = keys.length;
			for (int i = 0; i < keyCount; i++) {
				// Edges are inclusive and the first match in array order wins. With keys spanning
				// x 0 to 100 and 100 to 200, x = 100 hits the first.
				if ((x >= keys[i].getX()) && (x <= (keys[i].getX() + keys[i].getWidth())) && (y >= keys[i].getY()) && (y <= (keys[i].getY() + keys[i].getHeight()))) {
					return keys[i];
				}
			}
		}

		return null;
	}

	private int getMaxHeight() {
		return (int) context.getResources().getDimensionPixelSize(R.dimen.keypad_maxheight);
	}

	private int dpToPx(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int px = (int) (dp * metrics.density + 0.5f);
		return px;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Caps the height at the keypad_maxheight dimension and forces EXACTLY; a 900 px offer
		// with a 600 px cap measures 600, and the width spec passes through unchanged.
		int updateHeightSize = Math.min(heightSize, getMaxHeight());
		heightSize = MeasureSpec.makeMeasureSpec(updateHeightSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightSize);
	}
}
