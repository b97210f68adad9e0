/*
 * Polls the default display's orientation on a timer. When the orientation differs from the last
 * value reported, it sends the new rotation in degrees to the screen service.
 */
package com.raltetix.engine.screen;

import android.os.RemoteException;

import com.raltetix.util.log.Logger;

import java.util.TimerTask;

final class OrientationPollTask extends TimerTask {

    final ScreenServiceCaller owner;

    /**
     * Starts at 0, so a display that is already at orientation 0 is never reported; only later
     * changes are.
     */
    private int lastOrientation = 0;

    OrientationPollTask(final ScreenServiceCaller screenServiceCaller) {
        this.owner = screenServiceCaller;
    }

	@Override
    public final void run() {
        int nowOrientation = owner.display.getOrientation();
        if (lastOrientation != nowOrientation) {
            try {
                // Orientation 0 to 3 becomes degrees, so 3 gives 270. lastOrientation moves only
                // when no RemoteException is thrown, so a failed send is tried again on the next
                // tick.
                ScreenServiceCaller.notifyRotation(nowOrientation * 90); // 0: 0, 1: 90, 2: 180, 3: 270
                lastOrientation = nowOrientation;
            } catch (RemoteException e) {
                Logger.error(ScreenServiceCaller.TAG, e.toString());
            }
        }
    }
}
