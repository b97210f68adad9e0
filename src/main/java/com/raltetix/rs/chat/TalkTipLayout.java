package com.raltetix.rs.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Speech bubble of a chat row. The setters store the row's values and refresh() shows them: the
 * text box sits left for type 1, right for type 2 and centred otherwise.
 */
public class TalkTipLayout extends LinearLayout {
	/**
	 * The row this bubble shows.
	 */
	public ChatItem item;

	private TalkTipTextBox textBox;
	private int type;
	private String message = "";
	private String date = "";
	private int textWidth;
	private int textHeight;

	public TalkTipLayout(Context context) {
		super(context);
		init(context);
	}

	public TalkTipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		textBox = new TalkTipTextBox(context, this);
		addView(textBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void refresh() {
		int gravity;
		if (type == 1) {
			gravity = Gravity.LEFT;
		} else if (type == 2) {
			gravity = Gravity.RIGHT;
		} else {
			gravity = Gravity.CENTER_HORIZONTAL;
		}
		setGravity(gravity);
		textBox.setText(message);
	}

	/**
	 * Called by the text box after each measure with its size in pixels.
	 */
	void onTextMeasured(int width, int height) {
		textWidth = width;
		textHeight = height;
	}
}
