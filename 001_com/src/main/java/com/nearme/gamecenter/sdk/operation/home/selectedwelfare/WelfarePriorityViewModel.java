/*
 * Holds a welfare priority response whose constructor sets its treasure box, welfare center and
 * seckill activity fields to 1, 2 and 3.
 */
package com.nearme.gamecenter.sdk.operation.home.selectedwelfare;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.oppo.game.sdk.domain.dto.welfare.WelfarePriorityResp;

public class WelfarePriorityViewModel extends BaseViewModel<WelfarePriorityResp> {

    private final WelfarePriorityResp response = new WelfarePriorityResp();

    public WelfarePriorityViewModel() {
        response.setTreasureBox(1);
        response.setWelfareCenter(2);
        response.setSecKillAct(3);
    }
}
