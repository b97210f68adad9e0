/*
 * Runs on SrnCaller's Timer and reads the display orientation on each tick, sending it as degrees
 * through SrnCaller.sendRotation only when it differs from the last value sent.
 */
package com.raltetix.lgusrn;

import android.os.RemoteException;

import com.raltetix.util.log.Logger;

import java.util.TimerTask;

final class ScreenRotationTask extends TimerTask {

	final SrnCaller owner;

	/**
	 * Starts at 0, so a display that is still at orientation 0 sends nothing on the first tick.
	 */
	private int lastOrientation = 0;

	ScreenRotationTask(SrnCaller instance) {
		owner = instance;
	}

	@Override
	public final void run() {

		final int orientation = owner.display.getOrientation();

		if (lastOrientation != orientation) {
			try {
				// The orientation index times 90: for example, 1 gives 90 and 3 gives 270.
				SrnCaller.sendRotation(orientation * 90);
				// Skipped when a RemoteException is thrown, so the next tick retries; a false
				// return still counts as sent.
				lastOrientation = orientation;
			} catch (RemoteException e) {
				Logger.error(SrnCaller.TAG, e.toString());
			}
		}

	}

}
