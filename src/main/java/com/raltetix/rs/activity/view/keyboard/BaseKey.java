/*
 * Keys hold an integer code and a pressed or released state. Subclasses such as KeyboardKey draw
 * from that state, and the listener hears only real transitions made through notifyPressed or
 * notifyReleased.
 */
package com.raltetix.rs.activity.view.keyboard;

/**
 * A key's code and state. setState only stores the state; notifyPressed and notifyReleased also
 * tell the key's listener.
 */
public class BaseKey {
	public static final int STATE_PRESSED = 100;
	public static final int STATE_RELEASED = 101;

	protected int keyCode;
	protected int state = STATE_RELEASED;
	protected KeyEventListener listener;

	public BaseKey(int keyCode, KeyEventListener listener) {
		this.keyCode = keyCode;
		this.listener = listener;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void notifyPressed() {
		changeState(STATE_PRESSED);
	}

	public void notifyReleased() {
		changeState(STATE_RELEASED);
	}

	/**
	 * A repeated press or release returns early, so the listener is told once per transition;
	 * setState skips this check and never notifies.
	 */
	private void changeState(int newState) {
		if (state == newState)
			return;
		state = newState;
		if (listener != null) {
			listener.onKeyChanged(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
