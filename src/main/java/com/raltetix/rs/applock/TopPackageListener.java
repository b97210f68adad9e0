package com.raltetix.rs.applock;

/**
 * Called on the watch thread, not the main thread.
 */
public interface TopPackageListener {
   void onTopPackageChanged2(String previous, String current, boolean allowed);

   void onLockedPackageRemoved2(String packageName);
}
