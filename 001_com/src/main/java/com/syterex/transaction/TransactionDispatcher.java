/*
 * Submits a transaction to a given scheduler, either immediately or after a delay.
 */
package com.syterex.transaction;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler of transactions
 */
public interface TransactionDispatcher {
    public void dispatch(BaseTransaction transaction, com.nearme.scheduler.c scheduler);
    public void dispatchDelayed(BaseTransaction transaction, com.nearme.scheduler.c scheduler, long delay, TimeUnit unit);
}
