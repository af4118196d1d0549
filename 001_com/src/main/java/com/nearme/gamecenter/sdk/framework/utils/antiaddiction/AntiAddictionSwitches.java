/*
 * Reads the two anti-addiction payment switches from the SDK switch DTO held by the
 * PreloadInterface service. Each method walks service, DTO and switch item, and returns false when
 * any of them is null, so a switch that is not yet loaded reads as not allowed.
 */
package com.nearme.gamecenter.sdk.framework.utils.antiaddiction;

import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;

public class AntiAddictionSwitches {
    public static boolean isUserPayAllowed() {
        PreloadInterface preload = ServiceLocator.getService(PreloadInterface.class);
        if (preload != null) {
            SdkSwitchDto switchDto = preload.getSdkSwitchDto();
            if (switchDto != null) {
                SwitchItem item = switchDto.getAntiAddictionUserPaySwitch();
                if (item != null) {
                    return item.getAllowAccess();
                }
            }
        }
        return false;
    }

    /**
     * Same chain as isUserPayAllowed but for the device-level switch item. The two switches are
     * read independently, so one can allow access while the other does not.
     */
    public static boolean isDevicePayAllowed() {
        PreloadInterface preload = ServiceLocator.getService(PreloadInterface.class);
        if (preload != null) {
            SdkSwitchDto switchDto = preload.getSdkSwitchDto();
            if (switchDto != null) {
                SwitchItem item = switchDto.getAntiAddictionDevicePaySwitch();
                if (item != null) {
                    return item.getAllowAccess();
                }
            }
        }
        return false;
    }
}
