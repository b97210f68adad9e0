package com.raltetix.rs.datachannel;

import com.raltetix.rs.channel.message.ChannelMessage2;
import com.raltetix.rs.channel.thread.ChannelCallback;

/**
 * Passes each received message unchanged to the owning worker's onReceive.
 */
final class ChannelCallbackAdapter implements ChannelCallback {
   final ChannelWorker owner;

   ChannelCallbackAdapter(ChannelWorker owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(ChannelMessage2 message) {
      this.owner.onReceive(message);
   }
}
