/*
 * Queued unit of work pairing a channel, a message and a callback; run writes the message through
 * the channel's writeMessage and ignores its result.
 */
package com.raltetix.rs.channel.thread;

import com.raltetix.rs.channel.message.ChannelMessage2;

final class ChannelWriteTask implements Runnable {
	final RcChannel channel;
    final ChannelMessage2 message;
	final WriteCallback callback;

	ChannelWriteTask(RcChannel channel, ChannelMessage2 message, WriteCallback callback) {
		this.channel = channel;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public final void run() {
		channel.writeMessage(message);
	}
}
