/*
 * Tracks and submits transactions through a single shared manager. dispatch and dispatchDelayed
 * register the transaction in an id-keyed map and tell the optional listener. They then take an
 * object from the given scheduler's a(), mark the transaction running, submit it and store that
 * object and the returned task on the transaction. After running, the transaction removes itself
 * by calling notifyRemoved, which also tells the listener. Failures during registration or
 * submission are reported to the transaction's callbacks with code 0 instead of being thrown.
 */
package com.syterex.transaction;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Schedules transactions and keeps track of them until they have run.
 */

public class TransactionManager implements TransactionDispatcher {
    private TransactionListener listener;
    /**
     * Keyed by transaction id; every access is inside synchronized(transactions) because
     * registration and removal may happen on different threads.
     */
    private final HashMap<Integer, BaseTransaction> transactions = new HashMap<Integer, BaseTransaction>();


    private static TransactionManager instance;
    /**
     * Created lazily as a DefaultSchedulerProvider on first request and kept for the life of the
     * process.
     */
    private static SchedulerProvider schedulerProvider;

    protected TransactionManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized TransactionManager getInstance() {
        if (instance == null) instance = new TransactionManager();
        return instance;
    }

    public static synchronized SchedulerProvider getSchedulerProvider() {
        if (schedulerProvider == null) schedulerProvider = new DefaultSchedulerProvider();
        return schedulerProvider;
    }

    @Override
    public void dispatch(BaseTransaction transaction, com.nearme.scheduler.c scheduler) {
        scheduleTransaction(transaction, scheduler);
    }

    @Override
    public void dispatchDelayed(BaseTransaction transaction, com.nearme.scheduler.c scheduler, long delay, TimeUnit unit) {
        scheduleTransactionDelayed(transaction, scheduler, delay, unit);
    }

    private int scheduleTransaction(final BaseTransaction transaction, final com.nearme.scheduler.c scheduler) {
        // Stays 0 for a null transaction or when registration fails before the id is read;
        // dispatch discards the value anyway.
        int id = 0;
        if (transaction != null) {
            try {
                // Must be set before submission so that run() can reach notifyEnqueued and
                // notifyRemoved on this manager.
                transaction.setManager(this);
                synchronized (transactions) {
                    transactions.put(transaction.getId(), transaction);
                }
                notifyEnqueuedDelayed(transaction, 0);
                id = transaction.getId();
            } catch (Exception e) {
                // The transaction is not submitted; if put already succeeded, it stays in the map,
                // since only run() removes it.
                transaction.notifyError(0, e);
                return id;
            }
            try {
                final com.nearme.scheduler.c.a_2 intf = scheduler.a();
                // Status becomes RUNNING before submission, so the PENDING check in run() finds it
                // already RUNNING.
                transaction.markRunning();
                final com.nearme.scheduler.b task = intf.a(transaction);
                transaction.setScheduler(intf);
                transaction.setScheduleTask(task);
            } catch (Exception e) {
                // A failed submission also leaves the transaction registered, because
                // notifyRemoved is only reached from run().
                transaction.notifyError(0, e);
            }
        }
        return id;
    }

    private int scheduleTransactionDelayed(final BaseTransaction transaction, final com.nearme.scheduler.c scheduler, long delay, TimeUnit unit) {
        int id = 0;
        if (transaction != null) {
            try {
                transaction.setManager(this);
                synchronized (transactions) {
                    transactions.put(transaction.getId(), transaction);
                }
                // The listener gets milliseconds while the scheduler gets the original delay and
                // unit: a delay of 3 with TimeUnit.SECONDS is reported as 3000.
                notifyEnqueuedDelayed(transaction, unit.toMillis(delay));
                id = transaction.getId();
            } catch (Exception e) {
                transaction.notifyError(0, e);
                return id;
            }
            try {
                final com.nearme.scheduler.c.a_2 intf = scheduler.a();
                transaction.markRunning();
                final com.nearme.scheduler.b task = intf.a(transaction, delay, unit);
                transaction.setScheduler(intf);
                transaction.setScheduleTask(task);
            } catch (Exception e) {
                transaction.notifyError(0, e);
            }
        }
        return id;
    }

    /**
     * Notifies the listener that a transaction is enqueued with the given delay in milliseconds.
     */
    public void notifyEnqueuedDelayed(BaseTransaction transaction, long delay) {
        // Copying the field to a local means the null check and the call use the same listener
        // even if the field changes between them.
        final TransactionListener reference = listener;
        if (reference != null) {
            reference.onEnqueuedDelayed(transaction, delay);
        }
    }

    public void notifyEnqueued(final BaseTransaction transaction) {
        final TransactionListener reference = this.listener;
        if (reference != null) {
            reference.onEnqueued(transaction);
        }
    }

    public void notifyRemoved(final BaseTransaction transaction) {
        final TransactionListener reference = this.listener;
        if (reference != null) {
            reference.onRemoved(transaction);
        }
        synchronized (transactions) {
            // Removing an id that is not in the map leaves the map unchanged.
            transactions.remove(transaction.getId());
        }
    }
}
