package com.raltetix.rs.chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A chat line stamped with the time it was made (HH:mm).
 */
public class ChatMessage extends ChatItem {

	public ChatMessage(int type, String text) {
		super(type, text, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
	}
}
