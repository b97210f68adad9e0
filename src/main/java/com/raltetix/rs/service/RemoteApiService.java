/*
 * Bound service whose onBind hands out a RemoteApiBinder built with this service. Start requests
 * return 1 as the start mode, and the lifecycle methods defer to the superclass, with logging on
 * bind and unbind.
 */
package com.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltetix.util.log.Logger;

public class RemoteApiService extends Service {
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private static RemoteApiSession apiSession;
    private final String tag = "RemoteApiService";
    RemoteApiCallback apiCallback = null;
    /**
     * Created together with the service object, so every bind within one service lifetime returns
     * the same binder instance.
     */
    private RemoteApiStub binder = new RemoteApiBinder(this);

    private static void onInitApi() {
    }

    private static void onReleaseApi() {
    }

    private static void onPrepareSession() {
    }

    private static void onCloseSession() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("RemoteApiService", "binded");
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.info("RemoteApiService", "onUnbind");
        // Returns the superclass result, so the platform does not call onRebind for later binds.
        return super.onUnbind(intent);
    }
}
