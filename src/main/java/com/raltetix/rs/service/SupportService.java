package com.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltetix.util.log.Logger;

/**
 * Runs while a support session is on. startTime is when it started (epoch milliseconds), which the
 * in-session menu counts the session time from.
 */
public class SupportService extends Service {
	public static long startTime;

	@Override
	public void onCreate() {
		super.onCreate();
		startTime = System.currentTimeMillis();
		Logger.info("SupportService", "session start : " + startTime);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: the session is not brought back after the process dies.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
