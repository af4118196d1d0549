/*
 * Stand-in for the MSP SDK's API address holder (outside code): the base address the SDK's
 * requests go to, which MspEnvSwitcher switches between the online and the test address.
 */
package com.heytap.msp.sdk.common.utils;

public final class ApiUtil {
    @SuppressWarnings("unused") // read and switched by reflection
    private static String BASE_API_URL = "https://api.example";

    private ApiUtil() {
    }
}
