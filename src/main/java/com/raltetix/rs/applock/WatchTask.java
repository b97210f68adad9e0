package com.raltetix.rs.applock;

import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.util.AppUtil;

/**
 * Runs checkForeground repeatedly until the lock is stopped or ServiceBinder disconnects.
 */
final class WatchTask implements Runnable {
   private final ApplicationLock lock;

   WatchTask(ApplicationLock lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      while(!ApplicationLock.stopped && ServiceBinder.connected) {
         try {
            Thread.sleep(10L);
            // While the combination is bound and the app is not active, the check is skipped.
            if(ServiceBinder.peekInstance().isCombinationBound() && !AppUtil.isActive(this.lock.context)) {
               continue;
            }

            this.lock.checkForeground();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
