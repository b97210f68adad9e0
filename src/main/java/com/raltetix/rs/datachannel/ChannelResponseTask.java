package com.raltetix.rs.datachannel;

import com.raltetix.rs.channel.message.ChannelMessage2;

/**
 * Delivers a response that already exists to the owner's handleResponse when run.
 */
final class ChannelResponseTask implements Runnable {
   final ChannelMessage2 response;
   final ChannelWorker owner;

   ChannelResponseTask(ChannelWorker owner, ChannelMessage2 response) {
      this.owner = owner;
      this.response = response;
   }

   @Override
   public final void run() {
      this.owner.handleResponse(this.response);
   }
}
