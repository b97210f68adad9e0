/*
 * While the channel stays open, sends a heartbeat after every 10 s that pass without a successful
 * write.
 */
package com.raltetix.rs.channel.thread;

final class HeartbeatThread extends ChannelThread {
	final RcChannel channel;
	final static long HEARTBEAT_INTERVAL = 10000L;

	HeartbeatThread(RcChannel channelthread, String name) {
		super(channelthread, name);
		channel = channelthread;
	}

	@Override
	public void execute() throws InterruptedException {
		channel.lastActivity = System.currentTimeMillis();
		while (channel.state.isOpen()) {
			// For example, a last activity 4000 ms ago gives a 6000 ms sleep; at zero or below, a
			// heartbeat is queued and the sleep is a full 10000 ms.
			long l = HEARTBEAT_INTERVAL - (System.currentTimeMillis() - channel.lastActivity);
			if (l <= 0L) {
				l = HEARTBEAT_INTERVAL;
				channel.sendHeartbeat();
			}
			Thread.sleep(l);
		}
	}
}
