/*
 * Deprecated BaseTransaction subclass declaring its own Priority enum, separate from
 * BaseTransaction.Priority.
 */
package com.syterex.transaction;

@Deprecated
public abstract class BaseTransation<T> extends BaseTransaction<T> {
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE }
}
