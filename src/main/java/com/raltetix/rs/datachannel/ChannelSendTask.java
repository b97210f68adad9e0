package com.raltetix.rs.datachannel;

import com.raltetix.rs.channel.message.ChannelMessage2;

final class ChannelSendTask implements Runnable {
   final int offset;
   final ChannelWorker owner;
   final byte[] data;

   ChannelSendTask(ChannelWorker owner, byte[] data, int offset) {
      this.owner = owner;
      this.data = data;
      this.offset = offset;
   }

   @Override
   public final void run() {
      // Executes on the calling thread, then hands the response to the owner.
      ChannelMessage2 response = this.owner.channel.execute(this.data, this.offset);
      this.owner.handleResponse(response);
   }
}
