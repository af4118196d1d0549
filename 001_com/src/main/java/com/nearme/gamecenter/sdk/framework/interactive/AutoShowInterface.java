/*
 * Declares a run of automatically shown operation screens: the start methods begin a run,
 * showNextOperation and next move it on, and hasAutoStarted reports whether a run began.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

public interface AutoShowInterface {
    
    /**
     * Operation codes 0 to 7, each distinct and consecutive, so a new operation can take 8 without
     * clashing.
     */
    int OPERA_AD                      = 0;//返回广告
    int OPERA_GUIDER                  = 1;//返回GIFTLIST
    int OPERA_TIME_LIMITED_WELFARE    = 2;//限时直购弹窗
    int OPERA_WELFARE_SIGN            = 3;//福利签到弹窗
    int OPERA_HOME                    = 4;
    int OPERA_VOU_STORE               = 5;//代金券商城
    int OPERA_PRIVILEGE               = 6;//我的特权
    int OPERA_MARQUEE                 = 7;//跑马灯
    
    void startLoginFailAutoShow(Context context);

    void startSingleAutoShow(Context context);

    void showNextOperation(Context context);

    void next();

    void pullOperationAdData();

    void checkIsRealName(Context context);

    boolean hasAutoStarted();
}
