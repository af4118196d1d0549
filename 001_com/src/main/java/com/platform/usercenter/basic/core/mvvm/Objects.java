/*
 * Null-tolerant equality and hashing: two nulls are equal, a null never equals a non-null, and
 * null hashes to 0.
 */
package com.platform.usercenter.basic.core.mvvm;

/**
 * Null-safe comparison for the mvvm helpers.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
