/*
 * Stand-in for the sign-in tools' environment holder (outside code).
 */
package com.platform.usercenter.tools.env;

public class EnvConstantManager {
    private static final EnvConstantManager INSTANCE = new EnvConstantManager();
    private IEnvConstant envConstant;

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    public void setInstall(IEnvConstant envConstant) {
        this.envConstant = envConstant;
    }
}
