package com.raltetix.rs.applock;

/**
 * Called on the watch thread, not the main thread.
 */
public interface TopPackageListener {
   void notifyPackageChanged(String previous, String current, boolean allowed);

   void notifyPackageLeft(String packageName);
}
