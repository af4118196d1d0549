/*
 * Lets an object expose a tag that transactions copy from contexts.
 */
package com.syterex.transaction;

public interface Tagged {
    public String getTag();
}
