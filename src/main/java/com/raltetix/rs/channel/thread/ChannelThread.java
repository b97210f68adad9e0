/*
 * Base for threads that work for an RcChannel: subclasses supply execute, and run wraps it with
 * naming, registration and logging. On start the thread names itself from its label and the
 * channel's name. It then adds itself to the channel's childThreads and attaches a
 * ChannelThreadListener to the channel's state.
 */
package com.raltetix.rs.channel.thread;

import com.raltetix.util.log.Logger;

public abstract class ChannelThread extends Thread {

	final RcChannel channel;
	
	private String channelName;
	
	public ChannelThread(RcChannel channel, String channelName) {

		super();

		this.channel = channel;
		this.channelName = channelName;
	}

	public abstract void execute()  throws InterruptedException;
	
	@Override
	public final void run()
	{
		// For example, the label "Reader" on a channel named "data" gives "Reader(data)"; because
		// this runs inside run, the name applies only once the thread has started.
		this.setName(channelName+"("+channel.getName()+")");
		// register with the owning channel and follow its state changes
		channel.childThreads.add(Thread.currentThread());
		channel.state.addListener(new ChannelThreadListener(this));
		
		Logger.info("RcChannel", getName() + " is started");

		// An interrupt is logged as a warning and any other exception through logException; in
		// both cases nothing is rethrown, and the thread ends after the finished message.
		try {
			execute();
		} catch (InterruptedException ie) {
			Logger.warn("RcChannel", getName() + " is interrupted");
		} catch (Exception e) {
			Logger.logException("RcChannel", e);
		}

		Logger.info("RcChannel", getName() + " is finished");
	}
}
