/*
 * Forwards ApplicationLock callbacks to DataChannel. A new top package flagged for locking brings
 * up the lock screen for it. A package reported as removed is dropped through removeLockedPackage.
 */
package com.raltetix.rs.datachannel;

import com.raltetix.rs.applock.TopPackageListener;
import com.raltetix.util.log.Logger;

final class LockListListener implements TopPackageListener {
    final LockListHandler handler;

    LockListListener(LockListHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onTopPackageChanged2(String old, String top, boolean lock) {
        Logger.info("DataChannel", "onTopPackageChanged() : old : " + old + ", top : " + top + ", lock : " + lock);
        // When lock is false, the change is only logged.
        if(lock) {
            DataChannel.showLockScreen(this.handler.channel, DataChannel.context, top);
        }

    }

    @Override
    public final void onLockedPackageRemoved2(String packageName) {
        Logger.info("DataChannel", "onLockedPackageRemoved() : packageName : " + packageName);
        DataChannel.removeLockedPackage(DataChannel.context, packageName);
    }
}
