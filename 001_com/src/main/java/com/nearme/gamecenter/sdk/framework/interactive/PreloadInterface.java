/*
 * Declares startup preloading: initialization, pay-lock and id loading, and activity pulls.
 * addObserver registers a SwitchObserver, notifyObservers passes an SdkSwitchDto out, and a setter
 * and getter hold the current SdkSwitchDto.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

public interface PreloadInterface {

    void startInitialize(Context activity);

    void justEnterGame(Context context);

    void loadPayLockData(String pkgName, Context context, boolean isMulityProcess);

    void loadAppIdAndSysId(Context context);

    void loadPullAllActivity(String pkgName);

    void doPayLockSingleLogin(Context context);

    void addObserver(SwitchObserver observer);

    void notifyObservers(SdkSwitchDto result);

    void setSdkSwitchDto(SdkSwitchDto mSdkSwitch);

    SdkSwitchDto getSdkSwitchDto();
}
