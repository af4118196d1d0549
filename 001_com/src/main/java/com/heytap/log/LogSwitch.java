package com.heytap.log;

/**
 * The switch.
 *
 */
public interface LogSwitch {
    /**
     * Implementations report whether this switch is currently on.
     */
    boolean isEnabled();
}
