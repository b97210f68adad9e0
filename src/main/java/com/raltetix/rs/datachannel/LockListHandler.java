/*
 * Handles the lock application list, which arrives as a semicolon-separated package string in
 * message.obj. When applockOption is 2, the installer, settings and own packages are added to the
 * list. Depending on useNewLock, it then creates and starts either an ApplicationLock with a
 * top-package listener or an AppLockManager. Each is created at most once per DataChannel static
 * state.
 */
package com.raltetix.rs.datachannel;

import android.os.Message;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.applock.AppLockManager;
import com.raltetix.rs.applock.ApplicationLock;
import com.raltetix.rs.event.MessageListener;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

final class LockListHandler implements MessageListener {
    final DataChannel channel;

    LockListHandler(DataChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void onMessage(Message message) {
        String lockAppStr = (String)message.obj;
        // A null or empty list starts no lock at all.
        if(lockAppStr != null && !lockAppStr.equals("")) {
            if(AppConfig.applockOption == 2) {
                // Example: "a.b;c.d" with option 2 becomes
                // "a.b;c.d;com.android.packageinstaller;com.android.settings;com.raltetix.rs.activity.raltetix",
                // five entries after the split.
                lockAppStr = lockAppStr + ";" + "com.android.packageinstaller" + ";" + "com.android.settings" + ";" + "com.raltetix.rs.activity.raltetix";
            }

            Logger.info("DataChannel", "Lock Application list is : " + lockAppStr);
            if(AppContextHolder.useNewLock(DataChannel.context)) {
                // Once a lock exists, later list messages do not change its allowed packages.
                if(DataChannel.applicationLock == null) {
                    DataChannel.applicationLock = new ApplicationLock(DataChannel.context);
                    DataChannel.applicationLock.setAllowedPackages(lockAppStr.split(";"));
                    // The listener sends top-package changes and removed packages back into
                    // DataChannel.
                    DataChannel.applicationLock.addListener(new LockListListener(this));
                    DataChannel.applicationLock.start();
                }
            } else if(DataChannel.appLockManager == null) {
                DataChannel.appLockManager = new AppLockManager(DataChannel.context);
                DataChannel.appLockManager.setAllowedPackages(lockAppStr.split(";"));
                DataChannel.appLockManager.start();
            }
        } else {
            Logger.info("DataChannel", "MobileInifInfo is null.");
        }

    }
}
