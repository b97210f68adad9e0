package com.raltetix.rs.event;

import android.os.Message;

/** Receives a message dispatched to it, on the thread of the dispatcher. */
public interface MessageListener {
	void onMessage(Message msg);
}
