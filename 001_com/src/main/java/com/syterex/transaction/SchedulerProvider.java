/*
 * Supplies the scheduler used by BaseTransaction.schedule() for dispatching.
 */
package com.syterex.transaction;

public interface SchedulerProvider {
    com.nearme.scheduler.c getScheduler();
}
