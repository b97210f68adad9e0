/*
 * Picks a binding path at startup, off the calling thread. If AppContextHolder.findService returns
 * null, it waits one second once. It then tries to bind the Sony perm service in its own package.
 * On success it starts Sony binding; otherwise it uses the fallback unless an alternate engine is
 * present.
 */
package com.raltetix.rs.bind;

import com.raltetix.rs.util.AppContextHolder;

final class StartupCheckThread extends Thread {
    final ServiceBinder service;

    StartupCheckThread(ServiceBinder service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // The wait happens at most once, and findService is not checked again afterwards.
        if(AppContextHolder.findService(service.context) == null) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }

        if(service.bindPermService(service.context.getPackageName(), "com.raltetix.sonyperm.SonyRCService")) {
            ServiceBinder.startSonyBinding(service);
        } else if(!service.hasAlternateEngine()) {
            ServiceBinder.startFallbackBinding(service);
        }

    }
}
