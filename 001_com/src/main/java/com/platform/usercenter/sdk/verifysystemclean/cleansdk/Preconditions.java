/*
 * Wraps Objects.requireNonNull so callers get the reference back or a NullPointerException.
 */
package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

import java.util.Objects;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }
}
