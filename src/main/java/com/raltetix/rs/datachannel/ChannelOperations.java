package com.raltetix.rs.datachannel;

import com.raltetix.rs.channel.message.ChannelMessage2;
import com.raltetix.rs.net.channel.message.ChannelSpec;
import com.raltetix.rs.channel.thread.ChannelCallback;

/**
 * A data channel: start with a spec and callback, write data, and stop.
 */
public interface ChannelOperations {
   Thread startChannel(ChannelSpec spec, ChannelCallback callback);

   void stop();

   @Deprecated
   ChannelMessage2 execute(byte[] data, int offset);

   boolean write(int type, int flags, byte[] data, int length);
}
