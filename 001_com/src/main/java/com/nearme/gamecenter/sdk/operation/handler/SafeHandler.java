/*
 * Wraps an Android Handler so messages reach a Handler.Callback through a weak reference; once
 * that callback is collected, incoming messages are silently dropped. The no-argument form
 * delivers messages to nobody. Alongside it sit nodes for a doubly linked task list whose links
 * are guarded by one shared lock, with head as a sentinel holding no runnable. Each node carries a
 * WeakRunnable that unlinks the node before running its task.
 */
package com.nearme.gamecenter.sdk.operation.handler;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler wrapper that only holds its callback weakly.
 */

public class SafeHandler {
    /**
     * Strong reference, so the callback stays reachable as long as this SafeHandler is; only the
     * inner handler holds it weakly.
     */
    private final Callback callback;
    private final WeakCallbackHandler handler;
    /**
     * Shared by head and any node built with it, guarding every prev and next update.
     */
    private Lock lock = new ReentrantLock();
    final TaskNode head = new TaskNode(lock, null);

    public SafeHandler() {
        callback = null;
        handler = new WeakCallbackHandler();
    }

    public SafeHandler(Callback callback) {
        this.callback = callback;
        handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public final boolean sendEmptyMessage(int event) {
        return handler.sendEmptyMessage(event);
    }

    /**
     * A null token removes every pending callback and message.
     */
    public final void removeCallbacks(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so SafeHandler must
     * be created on a thread that has one.
     */
    private static class WeakCallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;
        WeakCallbackHandler() {
            this.callbackRef = null;
        }

        WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef != null) {
                Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    static class TaskNode {
        final Runnable runnable;
        final WeakRunnable wrapper;
        TaskNode next;
        TaskNode prev;
        Lock lock;

        public TaskNode(Lock lock, final Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // Both the task and the node are held weakly, so the wrapper alone keeps neither of
            // them alive.
            this.wrapper = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Splices the node out under the lock and clears its own links, so calling it again
         * changes nothing.
         */
        public WeakRunnable unlink() {
            lock.lock();
            try {
                TaskNode oldPrev = prev;
                TaskNode oldNext = next;
                if (oldPrev != null) {
                    oldPrev.next = oldNext;
                }
                if (oldNext != null) {
                    oldNext.prev = oldPrev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }

            return this.wrapper;
        }
    }

    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            TaskNode taskNode = nodeRef.get();
            // Unlinking comes first, so the node leaves the list even when the task was already
            // collected or throws.
            if (taskNode != null) {
                taskNode.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

}
