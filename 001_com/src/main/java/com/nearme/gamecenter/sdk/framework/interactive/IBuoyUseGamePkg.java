/*
 * Getter and setter pair for a game package name string.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface IBuoyUseGamePkg {

    void setGamePackageName(String gamePkg);

    String getGamePackageName();

}
