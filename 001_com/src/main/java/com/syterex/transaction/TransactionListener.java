package com.syterex.transaction;

/**
 * onEnqueuedDelayed runs on the dispatching thread. onEnqueued and onRemoved run on the thread
 * that runs the transaction.
 */
public interface TransactionListener {

    /**
     * Called by the {@link TransactionManager} right before a transaction runs.
     */
    public void onEnqueued(BaseTransaction transaction);

    /**
     * Called by the {@link TransactionManager} when a transaction is handed to the scheduler, with its delay in milliseconds.
     */
    public void onEnqueuedDelayed(BaseTransaction transaction, long delay);

    /**
     * Called by the {@link TransactionManager} after a transaction has run.
     */
    public void onRemoved(BaseTransaction transaction);

}
