/*
 * Stand-in for the MSP SDK's environment switch (outside code). MspEnvSwitcher sets ENV by
 * reflection, so it stays a public static int.
 */
package com.heytap.msp.sdk.base.common;

public class EnvConstants {
    public static int ENV = 0;
}
