package com.raltetix.rs.activity.view;

/**
 * Where a FloatingView is in its add/remove cycle.
 */
enum FloatingState {
	CLOSED, OPENING, OPENED, CLOSING
}
