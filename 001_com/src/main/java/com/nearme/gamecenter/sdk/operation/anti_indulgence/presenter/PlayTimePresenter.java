/*
 * Contract for the play-time calls that AIndPresenter implements: notice text by timing node,
 * play-time rule and played-time upload, each answered through a ResultCallback.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeNoticeDto;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeResponse;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeRuleDto;

/**
 * Each failure type is String, so failures carry message text rather than an error object.
 */
public interface PlayTimePresenter {

    /**
     * 获取防沉迷下的文案
     */
    void requestPlayTimeDoc(int timingNodeCode, final ResultCallback<YouthTimeNoticeDto, String> callback);

    /**
     * 请求防沉迷的游戏时长规则
     */
    void requestPlayTimeRule(String sdkVersion, String sessionId, final ResultCallback<YouthTimeRuleDto, String> callback);

    /**
     * 上报游戏时长
     */
    void requestPlayTimeUpload(String sdkVersion, String sessionId, int playedSeconds, int type, final ResultCallback<YouthTimeResponse, String> callback);
}
