package com.nearme.gamecenter.sdk.operation.apprecommend;

/**
 * What the game-recommendation screen tells its listeners when a recommended app is picked: a
 * result code and the package being downloaded.
 */
public class GRResultBean {
    public String code;
    public String downloadPkgName;
}
