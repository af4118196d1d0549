/*
 * Receives a transaction's result or error with its type and id.
 */
package com.syterex.transaction;

public interface TransactionCallback<T> {
    public void onResult(int type, int id, int operatorId, T data);

    public void onError(int type, int id, int operatorId, Object error);
}
