/*
 * Processes one connectivity or Wi-Fi broadcast on its own thread and updates the shared
 * NetworkStateMonitor. For a connectivity change it maps the active network to code 0, 11 or 3 and
 * stores the new code. It forwards the code to the monitor's ServiceBinder unless the code is
 * unchanged or 0. For Wi-Fi state 0 while the stored code is 11 it sends -1 instead. The monitor's
 * processing and receiverRegistered flags are set before the action is examined.
 */
package com.raltetix.rs.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltetix.util.log.Logger;

final class NetworkChangeThread extends Thread {
    final NetworkStateReceiver receiver;
    final Intent intent;
    final Context context;

    NetworkChangeThread(NetworkStateReceiver networkStateReceiver, Intent intent, Context context) {
        this.receiver = networkStateReceiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        this.receiver.monitor.processing = true;
        this.receiver.monitor.receiverRegistered = true;
        String action = this.intent.getAction();
        // Any action other than the two handled here leaves the monitor's network code untouched.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
            int networkType;
            // No active network gives 0, a type name of exactly WIFI gives 11, and any other type
            // name gives 3; this matches NetworkStateMonitor.getNetworkType.
            if (activeNetworkInfo == null) {
                networkType = 0;
            } else if (activeNetworkInfo.getTypeName().equals("WIFI")) {
                networkType = 11;
            } else {
                networkType = 3;
            }
            // Repeated broadcasts for the same network are dropped: a second wifi event while the
            // code is already 11 sends nothing.
            if (this.receiver.monitor.networkType == networkType) {
                return;
            }
            Logger.info("NetworkState", "[SrnCaller]" + String.format("network(0.none, 11.wifi, 3.3g, -1.transition) : %d -> %d", Integer.valueOf(this.receiver.monitor.networkType), Integer.valueOf(networkType)));
            this.receiver.monitor.networkType = networkType;
            // Losing the network is stored as 0 but not forwarded. The next network that comes up
            // is then sent, because its code differs from 0.
            if (this.receiver.monitor.networkType == 0) {
                return;
            }
            this.receiver.monitor.listener.sendInt(this.receiver.monitor.networkType);
        } else if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
            // A missing wifi_state extra defaults to 4, which falls to the default branch and does
            // nothing.
            switch (this.intent.getIntExtra("wifi_state", 4)) {
                case 0:
                    // Only state 0 while on wifi (11) reports -1. The stored code stays 11 until a
                    // connectivity broadcast changes it.
                    if (this.receiver.monitor.networkType == 11) {
                        Logger.info("NetworkState", "[SrnCaller]disable for block useless screen sending(Wifi->3G)");
                        this.receiver.monitor.listener.sendInt(-1);
                    }
                    break;
                default:
                    break;
            }
        }
        this.receiver.monitor.processing = false;
    }
}
