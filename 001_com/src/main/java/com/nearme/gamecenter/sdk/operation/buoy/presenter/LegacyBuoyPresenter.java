/*
 * Older buoy presenter that always reports the buoy as visible, and on a tap of any type opens the
 * home page only in game mode 0.
 */
package com.nearme.gamecenter.sdk.operation.buoy.presenter;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.operation.buoy.BuoyHeader;

@Deprecated
public class LegacyBuoyPresenter extends BaseBuoyPresenter {

    public LegacyBuoyPresenter(BuoyHeader header) {
        super(header);
    }

    @Override
    public void checkCanShow(AssistantBuoyPresenter.ShowCallback showCallback) {
        if (showCallback != null) {
            showCallback.canShow(true);
        }
    }

    @Override
    public void handleBuoyClick(int type) {
        if (ScreenUtil.getGameMode() == 0) {
            openHomePage();
        }
    }
}
