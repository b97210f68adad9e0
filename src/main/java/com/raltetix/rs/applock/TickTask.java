package com.raltetix.rs.applock;

import com.raltetix.rs.bind.ServiceBinder;

final class TickTask implements Runnable {
   private final ApplicationLock lock;

   TickTask(ApplicationLock lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      while(!ApplicationLock.stopped && ServiceBinder.connected) {
         try {
            // stop sets the flag before interrupting, so a cut-short sleep leads to loop exit.
            Thread.sleep(200L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         ApplicationLock.tick();
         ++ApplicationLock.tickCount;
      }

   }
}
