package com.raltetix.rs.core;

import android.content.Context;

import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.util.log.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Sends an event code with a text to the support side over the session's data channel. The text
 * goes as UTF-16LE with a two-byte zero terminator under command 231, as the phone-call request
 * does.
 */
public final class EventSender {
	private static final String TAG = "EventSender";
	private static final int COMMAND = 231;
	private static EventSender instance;

	private EventSender() {
	}

	public static synchronized EventSender getInstance() {
		if (instance == null) {
			instance = new EventSender();
		}
		return instance;
	}

	/**
	 * Does nothing while there is no session.
	 */
	public void send(int code, String message) {
		ServiceBinder binder = ServiceBinder.getInstance((Context) null);
		if (binder == null || binder.connector == null) {
			Logger.warn(TAG, "no session for event " + code);
			return;
		}
		byte[] data = encode(message);
		binder.connector.send(COMMAND, code, data, data.length);
	}

	static byte[] encode(String message) {
		byte[] body;
		try {
			body = (message == null ? "" : message).getBytes("UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			body = new byte[0];
		}
		byte[] data = new byte[body.length + 2];
		System.arraycopy(body, 0, data, 0, body.length);
		return data;
	}
}
