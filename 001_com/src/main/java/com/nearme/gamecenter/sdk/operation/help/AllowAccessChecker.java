/*
 * Allows popups only when the preload service is registered and its SDK switch config and popup
 * switch are present; if any of them is null the result is false, otherwise it is the switch's
 * allow-access flag.
 */
package com.nearme.gamecenter.sdk.operation.help;

import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;

public class AllowAccessChecker {

    public static boolean isPopupAllowed() {
        PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);
        return (preloadInterface != null
                && preloadInterface.getSdkSwitchDto() != null
                && preloadInterface.getSdkSwitchDto().getPopupSwitch() != null
                && preloadInterface.getSdkSwitchDto().getPopupSwitch().getAllowAccess());
    }
}
