package com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence;

import android.content.Context;

/**
 * 游客游戏时长提示
 */
public interface IVisitorAIndManagerInterface {


    /**
     * 上传玩游戏时间
     */
    void uploadPlayTime(Context context);

    /**
     * 检查前台
     */
    void checkForeground(Context context);
}
