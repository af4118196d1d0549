/*
 * Holds one static, mutable int shared across the process; it starts at 0.
 */
package com.oppo.config;

public class GlobalConfig {

    public static int state;
}
