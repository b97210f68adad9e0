package com.raltetix.rs.applock;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.util.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Watches which package is in the foreground and tells listeners when it changes and whether it is
 * allowed. Most state is static, so all instances share the last package, tick count and stop
 * flag.
 */
final public class ApplicationLock {
   public static String currentPackage;
   public static boolean paused;
   public static boolean stopped;
   private Thread watchThread;
   private Thread tickThread;
   private final String tag = "ApplicationLock";
   String[] allowedPackages;
   public static String currentActivity;
   public static String lastPackage;
   boolean locked;
   public Handler handler;
   ArrayList listeners;
   Context context;
   ActivityManager activityManager;
   static long tickCount;
   private final int watchIntervalMs = 200;
   private final int maxTicks = 10;

   /**
    * Each worker thread is created only while its field is null, so a second start call while both
    * exist does nothing.
    */
   public final void start() {
      if(this.watchThread == null) {
         this.watchThread = new Thread(new WatchTask(this));
         this.watchThread.start();
      }

      if(this.tickThread == null) {
         this.tickThread = new Thread(new TickTask(this));
         this.tickThread.start();
      }

   }

   /**
    * The shared stop flag is what ends both worker loops; interrupt only cuts their sleep short.
    * Only the constructor clears the flag again.
    */
   public final void stop() {
      stopped = true;
      tickCount = 0L;
      if(this.watchThread != null) {
         this.watchThread.interrupt();
         this.watchThread = null;
      }

      if(this.tickThread != null) {
         this.tickThread.interrupt();
         this.tickThread = null;
      }

      resetState();
   }

   public final void setAllowedPackages(String[] packages) {
      this.allowedPackages = packages;
   }

   /**
    * Empty strings rather than null, so equals calls on these fields do not throw.
    */
   private static void resetState() {
      lastPackage = "";
      currentActivity = "";
   }

   /**
    * Called once per 200 ms tick, so 600 ticks is about 120 seconds. Tick 0 is skipped, so the
    * hook fires first at tick 600, not at start.
    */
   static void tick() {
      if(tickCount != 0L && tickCount % (10L * 60L) == 0L) {
         AppContextHolder.onPeriodicTick();
      }

   }

   private static void setCurrentActivity(String activity) {
      currentActivity = activity;
   }

   private boolean isSelfPackage(String packageName) {
      packageName.equals("com.android.mms");
      return currentPackage.equals(lastPackage) || currentPackage.equals(this.context.getPackageName());
   }

   /**
    * Called roughly every 10 ms from WatchTask. Any exception, such as get(0) on an empty process
    * list or a null allowedPackages, is logged and that round is skipped.
    */
   void checkForeground() {
      try {
         if(this.activityManager != null && this.context != null) {
            if(Build.VERSION.SDK_INT >= 21) {
               List processes = AppContextHolder.getRunningAppProcesses(this.context);
               // Default choice, kept when two or more processes are foreground.
               currentPackage = ((ActivityManager.RunningAppProcessInfo)processes.get(0)).pkgList[0];
               boolean multipleForeground;
               Iterator countIterator = processes.iterator();
               int foregroundCount = 0;

               // Counts foreground processes, stopping at the second; multipleForeground is true
               // only for two or more.
               while(true) {
                  if(countIterator.hasNext()) {
                     // 100 = IMPORTANCE_FOREGROUND
                     if(((ActivityManager.RunningAppProcessInfo)countIterator.next()).importance != 100) {
                        continue;
                     }

                     ++foregroundCount;
                     if(foregroundCount <= 1) {
                        continue;
                     }

                     multipleForeground = true;
                     break;
                  }

                  multipleForeground = false;
                  break;
               }

               if(!multipleForeground) {
                  Iterator processIterator = processes.iterator();

                  // Takes the first foreground process whose package differs from lastPackage; if
                  // every one matches, the last foreground one is kept.
                  while(processIterator.hasNext()) {
                     ActivityManager.RunningAppProcessInfo info;
                     if((info = (ActivityManager.RunningAppProcessInfo)processIterator.next()).importance == 100) {
                        currentPackage = info.pkgList[0];
                        if(!lastPackage.equals(currentPackage)) {
                           break;
                        }
                     }
                  }
               }
            } else {
               // Before API 21 the top task's activity gives the package directly.
               currentPackage = ((ActivityManager.RunningTaskInfo)this.activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();
            }

            currentPackage.equals("com.android.mms");
            // Same package as before, or this app itself: nothing is reported, and lastPackage and
            // locked keep their values.
            if(currentPackage.equals(lastPackage) || currentPackage.equals(this.context.getPackageName())) {
               return;
            }

            currentActivity = "";
            String packageName = currentPackage;
            // Worked out once, so every listener sees the same answer.
            boolean allowed = this.isAllowed(AppConfig.applockOption, packageName);
            String previous = lastPackage;
            String current = currentPackage;
            Iterator listenerIterator = this.listeners.iterator();

            while(listenerIterator.hasNext()) {
               ((TopPackageListener)listenerIterator.next()).onTopPackageChanged2(previous, current, allowed);
            }

            // locked holds whether the previous package was allowed. Moving from an allowed
            // package to one that is not also sends onLockedPackageRemoved2 with the old package.
            if(this.locked && !allowed) {
               String left = lastPackage;
               Iterator leftIterator = this.listeners.iterator();

               while(leftIterator.hasNext()) {
                  ((TopPackageListener)leftIterator.next()).onLockedPackageRemoved2(left);
               }
            }

            // Set only after the listeners run, so they receive the old value as previous.
            lastPackage = currentPackage;
            this.locked = allowed;
         }

         lastPackage.equals(currentPackage);
         lastPackage = currentPackage;
      } catch (Exception e) {
         Logger.error("ApplicationLock", Log.getStackTraceString(e));
      }
   }

   /**
    * Mode 2 treats the list as blocked: listed packages, the exempt package, this app and any
    * package containing "setting" give false, and all others give true. Any other mode allows only
    * listed packages.
    */
   private boolean isAllowed(int mode, String packageName) {
      boolean result;
      label47: {
         boolean matched;
         label46: {
            result = false;
            if(mode == 2) {
               String[] packages = this.allowedPackages;
               int count = packages.length;

               for(int index = 0; index < count; ++index) {
                  if(packages[index].equals(packageName)) {
                     break label47;
                  }
               }

               if(currentPackage.equals(AppConfig.exemptPackage) || currentPackage.equals(AppContextHolder.appContext.getPackageName()) || currentPackage.contains("setting")) {
                  break label46;
               }

               matched = true;
            } else {
               String[] packages = this.allowedPackages;
               int count = packages.length;

               for(int index = 0; index < count; ++index) {
                  if(packages[index].equals(packageName)) {
                     matched = true;
                     result = matched;
                     break label47;
                  }
               }

               matched = false;
            }

            result = matched;
            break label47;
         }

         result = false;
      }

      return result;
   }

   /**
    * True for the exempt package, this app, or any package whose name contains "setting".
    */
   private static boolean isSettingsOrSelf() {
      boolean exempt;
      if(!currentPackage.equals(AppConfig.exemptPackage) && !currentPackage.equals(AppContextHolder.appContext.getPackageName())) {
         exempt = false;
      } else {
         exempt = true;
      }

      if(!currentPackage.contains("setting")) {
         return exempt;
      } else {
         return true;
      }
   }

   /**
    * A listener already present by equals is not added again.
    */
   public final void addListener(TopPackageListener listener) {
      if(!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

   }

   private void notifyPackageChanged(String previous, String current, boolean allowed) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((TopPackageListener)iterator.next()).onTopPackageChanged2(previous, current, allowed);
      }

   }

   private void notifyPackageLeft(String packageName) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         ((TopPackageListener)iterator.next()).onLockedPackageRemoved2(packageName);
      }

   }

   /**
    * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
    * one. Also resets the shared stop flag and tick count.
    */
   public ApplicationLock(Context context) {
      this.handler = new Handler();
      this.listeners = new ArrayList();
      this.locked = false;
      this.context = context;
      this.activityManager = (ActivityManager)context.getSystemService("activity");
      tickCount = 0L;
      AppConfig.exemptPackage = AppContextHolder.resolveExemptPackage();
      stopped = false;
   }

   static {
      lastPackage = "";
      currentActivity = "";
      tickCount = 0L;
   }
}
