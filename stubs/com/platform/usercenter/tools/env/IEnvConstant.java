/*
 * Stand-in for the sign-in tools' environment description (outside code).
 */
package com.platform.usercenter.tools.env;

public interface IEnvConstant {
    int ENV();

    boolean DEBUG();

    default boolean RELEASE() {
        return ENV() == 0;
    }
}
