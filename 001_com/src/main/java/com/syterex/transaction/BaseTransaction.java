/*
 * Defines an abstract unit of background work that carries a type, a priority and an id, and
 * reports its outcome to weakly held callbacks. A caller queues it with schedule(), which hands it
 * to the shared TransactionManager. The manager registers it, submits it and stores the scheduler
 * object and task it gets back on the transaction. When run() is invoked, it notifies the manager,
 * calls the subclass's execute() unless canceled, marks itself finished and then asks the manager
 * to drop it. Subclasses report results through notifySuccess or notifyError, which call the
 * legacy callback before the newer one.
 */
package com.syterex.transaction;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Base class for all the time-consuming task in the client.
 */
public abstract class BaseTransaction<T> implements Tagged, Comparable, Runnable {
    /**
     * Shared by all instances and only changed inside the synchronized generateId, so transactions
     * created concurrently get distinct ids until the counter wraps.
     */
    private static int idCounter = 0;

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    public enum Status {
        PENDING,
        RUNNING,
        TASK_FINISHED,
    }

    /**
     * Both callbacks are held weakly, so a pending transaction does not keep its handler
     * reachable; once a handler is collected, notifications to it are skipped without error.
     */
    private WeakReference<LegacyTransactionCallback<T>> legacyCallback;

    private WeakReference<TransactionCallback<T>> callback;

    /**
     * Written under the instance lock; volatile lets other threads read the latest value without
     * taking that lock.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Assigned once in the constructor; the manager uses it as its map key, and both callback
     * types receive it.
     */
    private int id;

    private boolean canceled;

    private int type;

    private Priority priority;

    private TransactionManager manager;


    /**
     * Both are set by TransactionManager after submission; notifyAfterRun calls the scheduler's
     * a() unless it is null or its b() returns true.
     */
    private com.nearme.scheduler.b scheduleTask;

    private com.nearme.scheduler.c.a_2 scheduler;

    private WeakReference<Context> contextRef;

    private String tag;

    public BaseTransaction() {
        this(0, Priority.NORMAL);
    }

    public BaseTransaction(int type, Priority priority) {
        this(null, type, priority);
    }

    public BaseTransaction(Context context, int type, Priority priority) {
        this.id = generateId();
        this.type = type;
        this.priority = priority;
        attachContext(context);
        this.status = Status.PENDING;
    }

    /**
     * Ids run from 1 to 32766, since Integer.MAX_VALUE >> 16 is 32767: after 32766 is handed out,
     * the next increment reaches 32767 and resets the counter to 1, so ids repeat after that many
     * transactions.
     */
    protected static synchronized int generateId() {
        if (++idCounter >= Integer.MAX_VALUE >> 16) {
            idCounter = 1;
        }
        return idCounter;
    }

    public void setScheduleTask(com.nearme.scheduler.b task) {
        this.scheduleTask = task;
    }

    public void setScheduler(com.nearme.scheduler.c.a_2 scheduler) {
        this.scheduler = scheduler;
    }

    protected void markRunning() {
        synchronized (this) {
            this.status = Status.RUNNING;
        }
    }

    @Deprecated
    public void setLegacyCallback(LegacyTransactionCallback<T> callback) {
        if (callback == null) {
            this.legacyCallback = null;

        } else {
            this.legacyCallback = new WeakReference<LegacyTransactionCallback<T>>(callback);
        }
    }


    /**
     * The value returned by execute() is discarded here; results reach callers only through
     * notifySuccess or notifyError.
     */
    @Override
    public void run() {
        synchronized (this) {
            if (status == Status.PENDING) {
                status = Status.RUNNING;
            }
        }
        notifyBeforeRun();
        try {
            // A canceled transaction skips execute() but still goes through both notifications, so
            // the manager still unregisters it.
            if (!isCanceled()) {
                execute();
            }
        } finally {
            // If execute() throws, the status still becomes TASK_FINISHED, but the exception
            // propagates and notifyAfterRun is not reached, so the manager keeps the entry.
            synchronized (this) {
                status = Status.TASK_FINISHED;
            }
        }
        notifyAfterRun();
    }

    /**
     * Override this method to run code before the execution of the runnable method.
     */
    protected void notifyBeforeRun() {
        if (getManager() != null) getManager().notifyEnqueued(this);
    }

    /**
     * Override this method to execute after the execution of the runnable method.
     */
    protected void notifyAfterRun() {
        // Unregisters this transaction from the manager before touching the scheduler object.
        if (getManager() != null) getManager().notifyRemoved(this);

        if (this.scheduler == null || this.scheduler.b()) {
            return;
        }
        this.scheduler.a();
    }

    /**
     * Override this method to do the actual work.
     *
     * @return the result of the work
     */
    protected abstract T execute();

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Attach a context reference and take over its tag if it has one.
     */
    public void attachContext(Context context) {
        // A null context leaves both the existing context reference and the tag unchanged.
        if (context != null) {
            this.contextRef = new WeakReference<Context>(context);
            // A tag taken from the context replaces any tag set earlier with setTag.
            if (context instanceof Tagged) {
                setTag(((Tagged) context).getTag());
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void schedule() {
        // Always goes through the singleton manager and the default provider's scheduler; use
        // dispatchDelayed on the manager directly for a delay.
        TransactionManager.getInstance().dispatch(this, TransactionManager.getSchedulerProvider().getScheduler());
    }

    private Priority getPriority() {
        return priority;
    }

    protected int getId() {
        return id;
    }

    protected int getType() {
        return type;
    }

    protected TransactionManager getManager() {
        return manager;
    }

    public void setManager(TransactionManager manager) {
        this.manager = manager;
    }

    /**
     *
     * @param data     the data that to be packaged and passed as the argument
     * @param respCode result code passed to the callbacks
     */
    protected void notifySuccess(final T data, final int respCode) {
        // Once canceled, neither callback is called, even if the transaction already ran.
        if (isCanceled()) {
            return;
        }
        final LegacyTransactionCallback<T> handler = (legacyCallback != null) ? this.legacyCallback.get() : null;
        if (handler != null) {
            handler.onResult(getType(), getId(), respCode, data);
        }

        final TransactionCallback<T> newHandler = (callback != null) ? this.callback.get() : null;
        if (newHandler != null) {
            newHandler.onResult(getType(), getId(), respCode, data);
        }
    }

    protected void notifyError(final int respCode, final Object data) {
        if (isCanceled()) {
            return;
        }
        final LegacyTransactionCallback<T> handler = (legacyCallback != null) ? this.legacyCallback.get() : null;
        if (handler != null) {
            handler.onError(getType(), getId(), respCode, data);
        }

        final TransactionCallback<T> newHandler = (callback != null) ? this.callback.get() : null;
        if (newHandler != null) {
            newHandler.onError(getType(), getId(), respCode, data);
        }
    }

    /**
     * Subtracts my ordinal from the other's, so higher priority sorts first: HIGH (2) against LOW
     * (0) gives 0 - 2 = -2, placing this one before the other.
     */
    public int comparePriority(final BaseTransaction<T> another) {
        final Priority myPriority = getPriority();
        final Priority itsPriority = another.getPriority();
        if (myPriority == itsPriority) return 0;
        else {
            return itsPriority.ordinal() - myPriority.ordinal();
        }
    }

    @Override
    public int compareTo(Object o) {
        // Passing an object that is not a BaseTransaction throws ClassCastException.
        return comparePriority((BaseTransaction<T>) o);
    }
}
