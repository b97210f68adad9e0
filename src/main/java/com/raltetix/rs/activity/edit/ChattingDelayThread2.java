/*
 * Waits 200 ms on its own thread and then calls ChattingActivity.scrollDelayed; an interruption or
 * other exception is only printed.
 */
package com.raltetix.rs.activity.edit;

final class ChattingDelayThread2 extends Thread {
	final ChattingActivity activity;
	
	ChattingDelayThread2(ChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			sleep(200L);
			ChattingActivity.scrollDelayed(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
