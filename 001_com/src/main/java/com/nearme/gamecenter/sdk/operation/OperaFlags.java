/*
 * Names boxed Boolean constants for on and off; the default flag refers to the same object as the
 * disabled one.
 */
package com.nearme.gamecenter.sdk.operation;

public final class OperaFlags {
    public static final Boolean DISABLED = Boolean.valueOf(false);
    public static final Boolean ENABLED = Boolean.valueOf(true);
    public static final Boolean DEFAULT_ENABLED = DISABLED;
}
