/*
 * Runnable that calls ensureChannelReady before fetching the setting info from the channel's info
 * provider into channel.settingInfo, then logs its length.
 */
package com.raltetix.rs.datachannel;

import android.os.Bundle;

import com.raltetix.util.log.Logger;

final class SettingInfoTask implements Runnable {
    final DataChannel channel;
    final Bundle bundle;
    
    SettingInfoTask(DataChannel channel) {
        this.channel = channel;
        this.bundle = null;
    }

    @Override
    public final void run() {
        DataChannel.ensureChannelReady(this.channel);
        this.channel.settingInfo = this.channel.infoProvider.getSettingInfo();
        // If the provider returns null, the field is already set to null and reading length throws
        // NullPointerException.
        Logger.info("DataChannel", "Get_SettingInfoPacket : " + this.channel.settingInfo.length);
    }
}
