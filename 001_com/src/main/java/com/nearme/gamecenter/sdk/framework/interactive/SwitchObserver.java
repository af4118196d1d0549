/*
 * Observer type that PreloadInterface.addObserver accepts; update receives an SdkSwitchDto.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

public interface SwitchObserver {
    void update(SdkSwitchDto result);
}
