/*
 * Timer task that forces a disconnect if a reconnect is still pending when it fires. It releases
 * the session, disconnects all, clears ServiceBinder.connected and stops the ftp channel, then
 * ends the service connection in one of two ways.
 */
package com.raltetix.rs.bind;

import android.content.Context;

import com.raltetix.util.log.Logger;

import java.util.TimerTask;

final class ReconnectTimerTask extends TimerTask {
    final ServiceBinder service;

    ReconnectTimerTask(ServiceBinder service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Logger.info("ServiceBind", "check reconnecting");
        // When reconnectAttempts is zero or less, the task only logs.
        if(this.service.reconnectAttempts > 0) {
            ServiceBinder.releaseSession(this.service);
            ServiceBinder.disconnectAll();
            Logger.info("ServiceBind", "force disconnect");
            ServiceBinder.connected = false;
            this.service.ftpChannel.stop();
            // During a restart, the disconnect goes through the binder instance looked up with a
            // null context, and is skipped if none exists. Otherwise disconnectService is used.
            if(ServiceBinder.restarting) {
                if(ServiceBinder.getInstance((Context)null) != null) {
                    ServiceBinder.getInstance((Context)null).disconnect();
                }
            } else {
                ServiceBinder.disconnectService();
            }
        }

    }
}
