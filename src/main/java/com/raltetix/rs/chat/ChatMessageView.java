package com.raltetix.rs.chat;

import android.content.Context;
import android.widget.TextView;

/**
 * A chat row that shows a plain text.
 */
public class ChatMessageView extends TextView {

	public ChatMessageView(Context context, String text) {
		super(context);
		setPadding(16, 8, 16, 8);
		setText(text);
	}
}
