/*
 * Holds the game package name set by the caller. It is null until set, which BuoyManager treats
 * like an empty name.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import com.nearme.gamecenter.sdk.framework.interactive.IBuoyUseGamePkg;

public class BuoyUseGamePkg implements IBuoyUseGamePkg {

  private String mCurrentPackageName;

  @Override
  public void setGamePackageName(String packageName) {
    mCurrentPackageName = packageName;
  }

  @Override
  public String getGamePackageName() {
    return mCurrentPackageName;
  }

}
