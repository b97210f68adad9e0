/*
 * Parses the app lock option from the message string into AppConfig.applockOption, which
 * LockListHandler reads when it receives a list. Value 2 logs WHITE_LIST and value 1 logs
 * BLACK_LIST. Any other number is stored without a log line.
 */
package com.raltetix.rs.datachannel;

import android.os.Message;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.event.MessageListener;
import com.raltetix.util.log.Logger;

final class SecondOptionHandler implements MessageListener {
    final DataChannel channel;

    SecondOptionHandler(DataChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void onMessage(Message message) {
        String secondOption = (String)message.obj;
        Logger.info("DataChannel", "MobileInifInfo applocksecondOption : " + secondOption);
        // A null or non-numeric string throws NumberFormatException here, leaving the previous
        // option in place.
        AppConfig.applockOption = Integer.parseInt(secondOption);
        if(AppConfig.applockOption == 2) {
            Logger.info("DataChannel", "MobileInifInfo applocksecondOption : WHITE_LIST");
        } else if(AppConfig.applockOption == 1) {
            Logger.info("DataChannel", "MobileInifInfo applocksecondOption : BLACK_LIST");
        }

    }
}
