package com.raltetix.rs.datachannel;

import com.raltetix.rs.channel.message.ChannelMessage2;
import com.raltetix.rs.channel.thread.ChannelType;
import com.raltetix.rs.channel.thread.RcChannel;
import com.raltetix.rs.transfer.TransferUtil;

public final class ChannelImpl extends RcChannel implements ChannelOperations {
   @Override
   protected final void closeSession() {
      TransferUtil.reset();
      super.closeSession();
   }

   /**
    * Always returns null.
    */
   @Override
   @Deprecated
   public final ChannelMessage2 execute(byte[] data, int offset) {
      return null;
   }

   public ChannelImpl() {
      super(ChannelType.FTP_CHANNEL);
   }
}
