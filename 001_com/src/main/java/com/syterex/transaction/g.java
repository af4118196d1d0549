package com.syterex.transaction;

/**
 * The short name some callers use for LegacyTransactionCallback.
 */
@Deprecated
public interface g<T> extends LegacyTransactionCallback<T> {
}
