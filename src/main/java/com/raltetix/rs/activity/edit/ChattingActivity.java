package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.chat.ChatConn;
import com.raltetix.rs.chat.ChatListAdapter;
import com.raltetix.util.log.Logger;

/**
 * Chat with the support side. Typed lines are sent and added to the shared list; lines that come
 * back are added by ChatConn, which tells this screen to refresh. The list is shown 200 ms after
 * the screen opens and scrolled to the end 200 ms after each refresh.
 */
public class ChattingActivity extends Activity {
	private static final String TAG = "ChattingActivity";
	private static final int MSG_REFRESH = 0;
	private static final int MSG_EXIT = 1;

	/**
	 * The open chat screen, or null.
	 */
	private static ChattingActivity current;

	EditText chatInput;
	ListView chatList;
	ScrollView scrollView;
	int lastPosition;
	ChatListAdapter chatAdapter;

	private final Handler handler = new ChattingHandler(this);
	private final Handler refreshHandler = new ChattingRefreshHandler(this);
	private final Handler scrollHandler = new ChattingScrollHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting);

		chatInput = (EditText) findViewById(R.id.chatinput);
		chatList = (ListView) findViewById(R.id.chatlist);
		scrollView = (ScrollView) findViewById(R.id.chatscroll);
		chatAdapter = new ChatListAdapter(this, ChatConn.messages);
		chatList.setAdapter(chatAdapter);
		findViewById(R.id.chatsend).setOnClickListener(new ChattingSendListener(this));

		current = this;
		ChatConn.setListener(refreshHandler);
		new ChattingDelayThread(this).start();
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
			ChatConn.setListener(null);
		}
		super.onDestroy();
	}

	/**
	 * Runs on ChattingDelayThread once its wait is over.
	 */
	void onDelayFinished() {
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	void sendHandler(Message msg) {
		if (msg.what == MSG_EXIT) {
			Logger.info(TAG, "chat_exit");
			finish();
		} else {
			refreshMessages(this);
		}
	}

	/**
	 * Sends a typed line to the support side.
	 */
	static void sendMessage(String text) {
		Logger.info(TAG, "sendMessage");
		ChatConn.send(text);
	}

	static void refreshMessages(ChattingActivity activity) {
		activity.chatAdapter.notifyDataSetChanged();
		activity.lastPosition = Math.max(0, activity.chatAdapter.getCount() - 1);
		new ChattingDelayThread2(activity).start();
	}

	/**
	 * Runs on ChattingDelayThread2; the scroll itself is done on the main thread.
	 */
	static void scrollDelayed(ChattingActivity activity) {
		activity.scrollHandler.sendEmptyMessage(0);
	}

	static void scrollToBottom(ChattingActivity activity) {
		activity.chatList.setSelection(activity.lastPosition);
		activity.scrollView.post(new ChattingScrollRunnable(activity));
	}

	/**
	 * Closes the chat screen if one is open; any thread may call it.
	 */
	public static void closeChat() {
		ChattingActivity activity = current;
		if (activity != null) {
			activity.handler.sendEmptyMessage(MSG_EXIT);
		}
	}
}
