/*
 * Keeps the token and package name as passed. getUrl appends the speaker path to ApiUrls.HOST, and
 * getResultDtoClass names SpeakerResp as the type the answer is read into.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.speaker.SpeakerResp;

/**
 * Speaker (scrolling notice) data of the welfare home.
 */
public class SpeakerRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public SpeakerRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/speaker";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return SpeakerResp.class;
    }
}
