package com.raltetix.rs.chat;

import android.os.Handler;
import android.os.Looper;

import com.raltetix.rs.core.EventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of the current session: the shared list of lines the chat screen shows, the way out to
 * the support side, and the way in for lines that come back.
 */
public final class ChatConn {
	/**
	 * Event code under which a chat line is sent to the support side.
	 */
	public static final int SEND_CODE = 61;

	/**
	 * Every element is a ChatItem. Changed on the main thread only.
	 */
	public static List messages = new ArrayList();

	/**
	 * The open chat screen's refresh handler, or null when no chat screen is open.
	 */
	private static Handler listener;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ChatConn() {
	}

	public static void setListener(Handler handler) {
		listener = handler;
	}

	/**
	 * Sends a typed line to the support side.
	 */
	public static void send(String text) {
		EventSender.getInstance().send(SEND_CODE, text);
	}

	/**
	 * A line from the support side: added to the list on the main thread, and the open chat
	 * screen is told.
	 */
	public static void receive(final String text) {
		mainHandler.post(() -> {
			messages.add(new ChatMessage(1, text));
			if (listener != null) {
				listener.sendEmptyMessage(0);
			}
		});
	}
}
