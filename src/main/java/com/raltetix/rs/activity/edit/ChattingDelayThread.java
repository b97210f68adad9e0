/*
 * When started, waits about 200 ms on its own thread and ignores any interruption. It then calls
 * chattingActivity.onDelayFinished() from that same background thread.
 */
package com.raltetix.rs.activity.edit;

final class ChattingDelayThread extends Thread {
	final ChattingActivity chattingActivity;

	ChattingDelayThread(ChattingActivity instance){
		super();
		this.chattingActivity = instance;
	}
	
	public final void run() {
		try {
			sleep(200);
		} catch (Exception ignored) {
		}
		chattingActivity.onDelayFinished();
	}
}
