/*
 * Turns the connection status codes that arrive as Message.what into actions on the shared
 * ServiceBinder: it updates the connect state, cancels any pending reconnect timer, and starts or
 * tears down the session. Most codes run only when they differ from service.retryCount, which
 * holds the last code handled, so the same code delivered twice in a row acts once. Codes 21 and
 * 44 overwrite retryCount and run on every delivery. Codes 6, 299 and 20581 neither read nor
 * change it. The connect, disconnect and reconnect branches cancel reconnectTask before
 * resetReconnectState, so a timer left over from an earlier attempt is dropped before the state
 * changes.
 */
package com.raltetix.rs.bind;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.raltetix.bg.R;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.AppUtil;
import com.raltetix.util.log.Logger;

final class BindHandler extends Handler {
    final ServiceBinder service;

    BindHandler(ServiceBinder service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        // The code both selects the branch and, in most branches, becomes the new retryCount.
        int what = message.what;
        Logger.info("ServiceBind", "bindHandler : " + what);
        switch(what) {
            case 1:
                // Example: two messages with what 1 in a row. The first stores 1 and initialises
                // the session. The second sees retryCount == 1 and does nothing. Any other code in
                // between lets a later 1 run again.
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "INFO_CONNECTED");
                    ServiceBinder.setConnectState(2);
                    if(this.service.reconnectTask != null) {
                        this.service.reconnectTask.cancel();
                        this.service.reconnectTask = null;
                    }

                    ServiceBinder.resetReconnectState(this.service);

                    // A failure in initSession stays inside handleMessage. It is logged and then
                    // onDisconnect runs, so the handler's thread keeps processing messages.
                    try {
                        ServiceBinder.initSession(this.service);
                    } catch (Exception e) {
                        Logger.error("ServiceBind", Log.getStackTraceString(e));
                        this.service.onDisconnect();
                    }
                }
                break;
            case 2:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "INFO_DISCONNECTED");
                    ServiceBinder.setConnectState(3);
                    if(this.service.reconnectTask != null) {
                        this.service.reconnectTask.cancel();
                        this.service.reconnectTask = null;
                    }

                    // The disconnect path cancels the timer and resets the reconnect state before
                    // onDisconnect.
                    ServiceBinder.resetReconnectState(this.service);
                    this.service.onDisconnect();
                }
                break;
            case 3:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "INFO_SRNSERVICE_DESTROY");
                    // The destroy path leaves reconnectTask and the reconnect state untouched and
                    // only disconnects the service.
                    ServiceBinder.disconnectService();
                }
                break;
            case 6:
                Logger.info("ServiceBind", "INFO_HOLE_SCREEN_CHANGED");
                // The drawing is cleared only while the hole screen is reported as shown.
                if(ServiceBinder.isHoleScreenShown(this.service)) {
                    Logger.info("ServiceBind", "clearDrawScreen");
                    this.service.connector.clearDrawScreen();
                }
                break;
            // Codes 8, 9 and 10 only log. Still, by changing retryCount they let a following
            // repeat of another code, such as 1, run again.
            case 8:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "INFO_FTPCONNECTED");
                }
                break;
            case 9:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "INFO_FTPDISCONNECTED");
                }
                break;
            case 10:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "INFO_SCREENDISCONNECTED");
                }
                break;
            case 21:
                // Statistics are logged on every delivery. message.obj must be a byte[], or the
                // cast throws ClassCastException.
                this.service.retryCount = what;
                Logger.error("ServiceBind", "INFO_RC45_STATICS");
                ServiceBinder.logStatistics((byte[])message.obj);
                break;
            case 41:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    AppContextHolder.isReconnectReady(this.service.context);
                    Logger.info("ServiceBind", "RC45_RECONNECT_START");
                    if(this.service.reconnectTask != null) {
                        this.service.reconnectTask.cancel();
                        this.service.reconnectTask = null;
                    }

                    ServiceBinder.resetReconnectState(this.service);
                    // When binding is disabled, the start of a reconnect tears the connection down
                    // instead of waiting for it.
                    if(!AppConfig.bindingEnabled) {
                        this.service.onDisconnect();
                        ServiceBinder.disconnectAll();
                    }
                }
                break;
            case 42:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "RC45_RECONNECT_COMPLETE");
                    if(this.service.reconnectTask != null) {
                        this.service.reconnectTask.cancel();
                        this.service.reconnectTask = null;
                    }

                    ServiceBinder.resetReconnectState(this.service);
                    // The connector is told about the completed reconnect only after the timer has
                    // been cancelled.
                    this.service.connector.onReconnectComplete();
                    if(AppContextHolder.isReconnectReady(this.service.context)) {
                        ;
                    }
                }
                break;
            case 43:
                if(this.service.retryCount != what) {
                    this.service.retryCount = what;
                    Logger.info("ServiceBind", "RC45_RECONNECT_FAIL");
                    AppContextHolder.resetReconnect();
                    if(this.service.reconnectTask != null) {
                        this.service.reconnectTask.cancel();
                        this.service.reconnectTask = null;
                    }

                    ServiceBinder.resetReconnectState(this.service);
                    // ServiceBinder.connected is cleared first, so loops that poll it, such as
                    // TotalPacketSizeThread, end on their next check.
                    ServiceBinder.connected = false;
                    ServiceBinder.releaseSession(this.service);
                    this.service.ftpChannel.stop();
                    ServiceBinder.disconnectService();
                    // disconnectAll is skipped while the lock screen is shown.
                    if(!AppConfig.lockScreenShown) {
                        ServiceBinder.disconnectAll();
                    }
                }
                break;
            case 44:
                // Each reconnecting notice is passed to onReconnectStart, even when it repeats.
                this.service.retryCount = what;
                Logger.info("ServiceBind", "RC45_RECONNECT_ING");
                ServiceBinder.onReconnectStart(this.service);
                break;
            case 299:
                Logger.error("ServiceBind", "INFO_SONY_REJECTED");
                ServiceBinder.onSonyRejected(this.service);
                break;
            // The server error toast appears only when AppUtil.lastError is 0. Codes not listed
            // are ignored.
            case 20581:
                if(AppUtil.lastError == 0) {
                    AppContextHolder.showToast(R.string.err_server);
                }
        }

    }
}
