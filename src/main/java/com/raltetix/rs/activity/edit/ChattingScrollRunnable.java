/*
 * When run, scrolls the activity's scrollView to its bottom. It touches a view, so it has to run
 * on the UI thread.
 */
package com.raltetix.rs.activity.edit;

import android.widget.ScrollView;

final class ChattingScrollRunnable implements Runnable {
	final ChattingActivity chattingActivity;

	ChattingScrollRunnable(ChattingActivity instance){
		this.chattingActivity = instance;
	}

	public final void run() {
		chattingActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
