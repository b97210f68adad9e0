/*
 * Periodic sender that runs while ServiceBinder.connected and service.lengthRequested are both
 * true. Each round sends a heartbeat through permService if one is bound. Otherwise, if
 * combinationFile is set, it passes a one-byte opcode to i.jd2n. Then it sleeps for interval
 * seconds and logs whether the send succeeded.
 */
package com.raltetix.rs.bind;

import android.util.Log;

import com.raltetix.util.log.Logger;
import com.raltetix.rsperm.RspermBinder;
import com.raltetix.rsperm.i;

import java.util.concurrent.TimeUnit;

final class TotalPacketSizeThread extends Thread {
    final ServiceBinder service;
    final int interval;

    TotalPacketSizeThread(ServiceBinder service, int interval) {
        this.service = service;
        this.interval = interval;
    }

    @Override
    public final void run() {
        // Both flags are checked before each round. Clearing either one ends the loop after the
        // current sleep; with interval 5 that is within about five seconds.
        while(ServiceBinder.connected && this.service.lengthRequested) {
            try {
                boolean sent;
                // The lock on the binder covers only the send and is released before the sleep.
                // Other code synchronized on the same binder therefore waits for one send, not a
                // whole interval.
                synchronized(this.service) {
                    if(this.service.permService != null) {
                        sent = ((RspermBinder)this.service.permService).sendHeartbeat();
                    } else if(this.service.combinationFile != null) {
                        byte[] opcodeData = new byte[]{18};
                        sent = i.jd2n(opcodeData, 1) > 0;
                    } else {
                        sent = false;
                    }
                }

                // An interval of 0 makes the loop send back to back with no pause.
                TimeUnit.SECONDS.sleep((long)this.interval);
                Logger.error("ServiceBind", "call TotalPakcetSize : " + sent);
            } catch (Exception e) {
                Logger.error("ServiceBind", Log.getStackTraceString(e));
            }
        }

        Logger.error("ServiceBind", "getTotalPakcetSize end!!!");
    }
}
