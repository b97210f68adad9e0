/*
 * Keep-alive loop for the DataChannel. It wakes every second while channel.running is true and
 * sends request 0xc9 with argument 2 once more than ten seconds have passed since the last
 * successful send. Any exception ends the loop and disconnects the binder instance, if one exists.
 */
package com.raltetix.rs.datachannel;

import android.content.Context;
import android.util.Log;

import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.util.log.Logger;

import java.util.concurrent.TimeUnit;

final class KeepAliveThread extends Thread {
    final DataChannel channel;

    KeepAliveThread(DataChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        // Starting at 0 makes the first tick's difference huge, so the first request goes out
        // after about one second.
        long lastSent = 0L;

        try {
            while(this.channel.running) {
                TimeUnit.SECONDS.sleep(1L);
                long current = System.currentTimeMillis();
                // Send a NOP at most every 10 seconds; on failure retry on the next tick
                if(current - lastSent > 10000L) {
                    if(!this.channel.sendRequest(0xc9, 2)) {
                        Logger.error("DataChannel", "[Send] rcpChannelNop-rcpNopRequestNoAck : fail");
                        continue;
                    }
                    lastSent = current;
                }
            }
        } catch (Exception e) {
            Logger.error("DataChannel", Log.getStackTraceString(e));
            if(ServiceBinder.getInstance((Context)null) != null) {
                Logger.error("DataChannel", "call close process");
                ServiceBinder.getInstance((Context)null).disconnect();
            }

        }
    }
}
