package com.raltetix.rs.chat;

/**
 * One row of the chat list. Type picks the row layout in ChatListAdapter: 1 from the support
 * side, 2 typed here, 3 a notice, 4 a log line, 5 and 6 welcome rows, 0 the shared message text.
 */
public class ChatItem {
	/**
	 * Text shown by every type-0 row.
	 */
	private static String messageText = "";

	public int type;
	public String content;
	public String date;

	public ChatItem(int type, String content, String date) {
		this.type = type;
		this.content = content;
		this.date = date;
	}

	public static String getMessageText() {
		return messageText;
	}

	public static void setMessageText(String text) {
		messageText = text;
	}
}
