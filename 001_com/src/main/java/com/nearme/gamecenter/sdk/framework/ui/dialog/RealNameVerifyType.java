/*
 * Two ways real-name verification is done: by the system or within the game.
 */
package com.nearme.gamecenter.sdk.framework.ui.dialog;

public enum RealNameVerifyType {
    SYSTEM_REAL_NAME, //系统实名认证
    GAME_FIELD_REAL_NAME//游戏内实名认证
}
