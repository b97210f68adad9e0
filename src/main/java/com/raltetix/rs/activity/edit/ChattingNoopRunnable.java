/*
 * Runnable whose run method is empty, so posting it has no effect.
 */
package com.raltetix.rs.activity.edit;

final class ChattingNoopRunnable implements Runnable {
	final ChattingActivity activity;
	
	ChattingNoopRunnable(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {}
}
