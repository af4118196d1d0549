/*
 * Request that claims a treasure box award. The constructor copies token, package name, activity
 * id, task id and task type into a TreasureBoxAwardReq, and that object is returned as the body.
 * The request targets the award URL and declares TreasureBoxAwardResp as the result class.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.task;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxAwardReq;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxAwardResp;

/**
 * 领取宝盒奖励
 */
public class TreasureBoxAwardRequest extends BodyRequest {

    private TreasureBoxAwardReq req = new TreasureBoxAwardReq();

    public TreasureBoxAwardRequest(String token, String pkgName, int actId, int taskId, int taskType) {
        this.req.setToken(token);
        this.req.setPkgName(pkgName);
        this.req.setActId(actId);
        this.req.setTaskId(taskId);
        this.req.setTaskType(taskType);
    }

    @Override
    public Object getRequestBody() {
        return req;
    }


    @Override
    public String getUrl() {
        return ApiUrls.TREASURE_BOX_AWARD_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return TreasureBoxAwardResp.class;
    }
}
