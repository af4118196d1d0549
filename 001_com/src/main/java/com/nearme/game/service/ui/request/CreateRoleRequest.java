package com.nearme.game.service.ui.request;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;

/**
 * Asks the server to create a new role (game account) for the user (token, userId) in this game;
 * the answer is the new role.
 */
public class CreateRoleRequest extends NetWorkRequest {

    private final String token;
    private final String pkgName;
    private final String userId;

    public CreateRoleRequest(String token, String userId) {
        this.token = token;
        this.pkgName = ScreenUtil.getPackageName();
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/create-game-account";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return GameAccountMsgDto.class;
    }
}
