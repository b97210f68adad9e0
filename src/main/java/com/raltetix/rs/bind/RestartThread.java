/*
 * Restarts the application on its own thread. Below SDK 8 it calls ActivityManager.restartPackage.
 * From SDK 8 on, it sets AppConfig.restartRequested and starts AutoConnActivity. In both cases it
 * then finishes the current activity, waits half a second and kills its own process.
 */
package com.raltetix.rs.bind;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

final class RestartThread extends Thread {
    final ServiceBinder service;

    RestartThread(ServiceBinder service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Build.VERSION.SDK is a string, so it is parsed. A non-numeric value would throw
        // NumberFormatException and end the thread before the kill.
        if(Integer.parseInt(Build.VERSION.SDK) < 8) {
            ((ActivityManager)this.service.context.getSystemService("activity")).restartPackage(this.service.context.getPackageName());
        } else {
            AppConfig.restartRequested = true;
            Intent intent = new Intent(this.service.context, AutoConnActivity.class);
            intent.addFlags(603979776);
            this.service.context.startActivity(intent);
        }

        if(AppContextHolder.currentActivity != null) {
            ((Activity)AppContextHolder.currentActivity).finish();
        }

        // The 500 ms pause lets the queued startActivity and finish calls be delivered before the
        // process ends. An interrupt only cuts the wait short.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }

        Logger.info("ServiceBind", "kill self");
        // Killing the process ends every thread in it, so nothing runs after this line.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
