package com.raltetix.rs.datachannel;

import com.raltetix.rs.net.payload.Payload;

final class ChannelReceiveTask implements Runnable {
   final Payload payload;
   final DataChannel owner;

   ChannelReceiveTask(DataChannel owner, Payload payload) {
      this.owner = owner;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // The payload is unwrapped once for each of the two owner calls, in this order.
      this.owner.handle(DataChannel.unwrap(this.payload));
      DataChannel.access$6200(this.owner, DataChannel.unwrap(this.payload));
   }
}
