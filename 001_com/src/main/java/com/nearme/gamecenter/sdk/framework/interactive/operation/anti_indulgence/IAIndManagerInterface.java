/*
 * Contract for the anti-addiction manager: deciding whether to show the restriction dialog for a
 * show type, checking the foreground, uploading play time, resetting status and reading the result
 * as a String.
 */
package com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence;

import android.content.Context;

/**
 * 防沉迷接口
 */
public interface IAIndManagerInterface {

    /**
     * 防沉迷逻辑：检测是否需要弹窗
     */
    void startInd(int showType);

    /**
     * 检查界面在前台
     */
    void checkForeground(Context activity);

    /**
     * 手动检查健康游戏提示
     */
    void forceCallHealthPlayDialog();


    /**
     * 上传玩游戏时间
     */
    void uploadPlayTime(Context context);

    void resetStatus();

    void setHadRule(boolean hadRule);

    /**
     * 获取防沉迷结果
     */
    String getAIndResult();

}
