/*
 * Runnable that calls ensureChannelReady before fetching the mobile info from the channel's info
 * provider and storing it in channel.mobileInfo.
 */
package com.raltetix.rs.datachannel;

import android.os.Bundle;

final class InfoUpdateTask implements Runnable {
    final DataChannel channel;
    final Bundle bundle;
    
    InfoUpdateTask(DataChannel channel) {
        this.channel = channel;
        this.bundle = null;
    }

    @Override
    public final void run() {
        DataChannel.ensureChannelReady(this.channel);
        this.channel.mobileInfo = this.channel.infoProvider.getMobileInfo();
    }
}
