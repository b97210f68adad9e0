package com.raltetix.util;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.raltetix.util.log.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * The thread starts in the constructor, but the handler is created on the looper thread. Every
 * call therefore waits on the latch first, and may block until the looper is prepared.
 */
public final class DispatchQueue extends HandlerThread {
    public volatile Handler handler   = null;
    private         CountDownLatch ready = new CountDownLatch(1);

    public DispatchQueue() {
        // The default name records which thread created the queue.
        super("DispatchQueue(" + Thread.currentThread().getName() + ")");
        start();
    }

    public DispatchQueue(String name) {
        super(name);
        start();
    }

    @Override
    protected final void onLooperPrepared() {
        handler = new Handler(getLooper());
        ready.countDown();
    }

    private void awaitHandler() {
        if (handler == null) {
            try { ready.await(); } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public final boolean quitSafely() {
        // quitSafely exists only from API 18. On older versions quit() stops at once and drops
        // pending messages.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? super.quitSafely() : super.quit();
    }

    private void sendDelayed(Message msg, int delay) {
        awaitHandler();
        handler.sendMessageDelayed(msg, delay);
    }

    public final void post(Runnable r) {
        awaitHandler();
        // A delay of 0 still queues the runnable behind messages already pending.
        handler.postDelayed(r, 0);
    }

    private void postNow(Runnable r) {
        awaitHandler();
        handler.postDelayed(r, 0);
    }

    private void removeCallback(Runnable r) {
        awaitHandler();
        handler.removeCallbacks(r);
    }

    private void clearCallbacks() {
        awaitHandler();
        handler.removeCallbacksAndMessages(null);
    }
}
