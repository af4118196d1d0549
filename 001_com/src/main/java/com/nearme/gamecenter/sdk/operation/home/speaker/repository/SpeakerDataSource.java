package com.nearme.gamecenter.sdk.operation.home.speaker.repository;

import com.nearme.gamecenter.sdk.operation.home.speaker.bean.SpeakerBean;

/**
 * Rotating source of speaker messages. getMessage never returns null and falls back to the default
 * message.
 */
public interface SpeakerDataSource {

    /**
     * 刷新当前的消息
     *
     * @param listener 刷新结果的回调
     */
    void refreshMessage(SpeakerRepository.RefreshResultListener listener);

    /**
     * 移除某些类型的消息
     *
     * @param type 消息的类型
     */
    void removeMessage(String... type);

    /**
     * 移除某条消息
     *
     * @param speakerBean 要移除的消息
     */
    void removeMessage(SpeakerBean speakerBean);

    /**
     * 获得未移除的一条消息
     * 如果消息不可用则返回默认的消息
     *
     * @return 获取到一条消息
     */
    SpeakerBean getMessage();
}
