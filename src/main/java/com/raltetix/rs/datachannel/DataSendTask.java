/*
 * Runnable that sends data from offset over the DataChannel. Afterwards, if
 * ServiceBinder.connected is false, it disconnects the channel.
 */
package com.raltetix.rs.datachannel;

import com.raltetix.rs.bind.ServiceBinder;

final class DataSendTask implements Runnable {
    final DataChannel channel;
    final byte[] data;
    final int offset;
    
    DataSendTask(DataChannel channel, byte[] data, int offset) {
        this.channel = channel;
        this.data = data;
        this.offset = offset;
    }

    @Override
    public final void run() {
        this.channel.sendData(this.data, this.offset);
        // The check runs after the send, so a disconnect that happened during the send still
        // closes the channel.
        if(!ServiceBinder.connected) {
            this.channel.disconnectChannel();
        }

    }
}
