/*
 * Deprecated callback interface with the same shape as TransactionCallback, called first.
 */
package com.syterex.transaction;

@Deprecated
public interface LegacyTransactionCallback<T> {
    public void onResult(int type, int id, int operatorId, T data);

    public void onError(int type, int id, int operatorId, Object error);
}
