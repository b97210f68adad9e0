package com.raltetix.rs.activity.view.keyboard;

/**
 * Told when a key changes state (100 pressed, 101 released).
 */
public interface KeyEventListener {
	void onKeyChanged(BaseKey key);
}
