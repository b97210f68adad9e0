/*
 * Tracks the device's network type on behalf of a ServiceBinder. Construction reads the current
 * type, sends it to the binder at once and then registers a NetworkStateReceiver for Wi-Fi state
 * and connectivity broadcasts. NetworkChangeThread then reads and writes networkType and the two
 * flags in this object and forwards changes to the binder. unregister detaches the receiver and
 * drops the reference to it; finalize also calls unregister.
 */
package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.util.log.Logger;

public final class NetworkStateMonitor {
    private static final String tag = "NetworkState";
    private Context context;
    ServiceBinder listener;
    /**
     * Last network code seen (0, 11 or 3); NetworkChangeThread compares against it to suppress
     * repeated reports.
     */
    int networkType;
    private BroadcastReceiver receiver;
    /**
     * Set to true by NetworkChangeThread when a broadcast is processed; unregister calls
     * unregisterReceiver only once this is true.
     */
    boolean receiverRegistered;
    boolean processing;

    // Network type codes: 0 none, 11 wifi, 3 mobile.
    private static int getNetworkType(Context context2) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context2.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }
        return activeNetworkInfo.getTypeName().equals("WIFI") ? 11 : 3;
    }

    /**
     * The byte parameter only distinguishes this constructor from the public one. The listener
     * must be non-null, because sendInt is called on it before the receiver is registered.
     */
    private NetworkStateMonitor(Context context2, ServiceBinder serviceBinder, byte b) {
        this.networkType = 0;
        this.processing = false;
        this.receiver = new NetworkStateReceiver(this);
        this.context = context2;
        this.listener = serviceBinder;
        this.networkType = getNetworkType(context2);
        this.listener.sendInt(this.networkType);
        registerForNetBroadcasts();
    }

    public NetworkStateMonitor(Context context2, ServiceBinder serviceBinder) {
        this(context2, serviceBinder, (byte) 0);
    }

    @Override
    protected final void finalize() throws Throwable {
        unregister();
        super.finalize();
    }

    private void registerForNetBroadcasts() {
        Logger.info(tag, "registerForNetBroadcasts");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    public final void unregister() {
        Logger.info(tag, "unregisterForNetBroadcasts");
        // Clearing receiver after the attempt makes any later call skip the unregister step.
        if (this.receiver != null && this.receiverRegistered) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException e) {
                Logger.error(tag, e.getLocalizedMessage());
            }
            this.receiver = null;
        }
    }
}
