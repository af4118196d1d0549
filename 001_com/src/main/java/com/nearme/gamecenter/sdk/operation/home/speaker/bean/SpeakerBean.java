/*
 * Extends the server speaker message with a display counter and a per-message limit. addCount
 * raises the count on each showing until it reaches maxCount, then sets it to the sentinel
 * MAX_COUNT to mark the message used up; addToMaxCount jumps straight there. A shared static
 * default message serves as the fallback when nothing else is left; the static initializer seeds
 * it and setDefaultInstance can replace it.
 */
package com.nearme.gamecenter.sdk.operation.home.speaker.bean;

import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.oppo.game.sdk.domain.dto.speaker.SpeakerDto;

import java.io.Serializable;
import java.util.ArrayList;

public class SpeakerBean extends SpeakerDto implements Serializable {

    public static final String TYPE_DEFAULT = "6";
    public static final String TYPE_VOUCHER_NEW = "1";
    public static final String TYPE_VOUCHER_EXPIRED = "2";
    public static final String TYPE_GIFT_EXPIRED = "3";
    public static final String TYPE_SECOND_KILL_NOTICE = "4";
    public static final String TYPE_MANUAL_PREFIX = "5_";
    public static final String TYPE_DOWNLOAD_GAME_CENTER = "50";
    public static final String TYPE_DOWNLOAD_ASSISTANT = "60";

    /**
     * Mutable and shared: SpeakerRepository swaps in the server's default-type message when one
     * arrives.
     */
    public static SpeakerBean DEFAULT_INSTANCE = new SpeakerBean();


    private int count;

    private int maxCount;

    /**
     * A sentinel rather than a limit: a count of -1 means finished, and addCount stops changing
     * it.
     */
    public static final int MAX_COUNT = -1;

    public static final int DEFAULT_MAX_COUNT = 3;


    public SpeakerBean() {
    }


    public SpeakerBean(SpeakerDto speakerDto, int maxCount) {
        setContent(speakerDto.getContent());
        // An id list that CollectionUtils.isEmpty flags is replaced with a new empty ArrayList.
        if (CollectionUtils.isEmpty(speakerDto.getIdList())) {
            setIdList(new ArrayList<Long>());
        } else {
            setIdList(speakerDto.getIdList());
        }
        setJumpUrl(speakerDto.getJumpUrl());
        setType(speakerDto.getType());
        this.maxCount = maxCount;
    }

    public int getCount() {
        return count;
    }

    /**
     * Default and download-guide types never count, so this method alone never uses them up.
     * Example with maxCount 3: counts go 0, 1, 2, then the third showing makes 3, which becomes
     * -1. A maxCount of 0 or less ends the message on its first counted showing.
     */
    public void addCount() {
        // 默认消息和下载引导消息不计数
        if (!TYPE_DEFAULT.equals(this.getType())
                && !TYPE_DOWNLOAD_ASSISTANT.equals(this.getType())
                && !TYPE_DOWNLOAD_GAME_CENTER.equals(this.getType())
                && count != MAX_COUNT) {
            ++this.count;
            if (this.count >= maxCount) {
                this.count = MAX_COUNT;
            }
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void addToMaxCount() {
        this.count = MAX_COUNT;
    }

    @Override
    public String toString() {
        return "SpeakerBean{" +
                "count=" + count +
                ", content='" + getContent() + '\'' +
                ", type=" + getType() +
                ", jumpUrl='" + getJumpUrl() + '\'' +
                '}';
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares content, type, count, maxCount and id list but not jumpUrl; this bean's content
        // and type must be non-null.
        if (this == obj) {
            return true;
        }
        if (obj instanceof SpeakerBean) {
            SpeakerBean o = (SpeakerBean) obj;
            return getContent().equals(o.getContent())
                    && getType().equals(o.getType())
                    && getCount() == o.getCount()
                    && getMaxCount() == o.getMaxCount()
                    && (getIdList() == null ? o.getIdList() == null : getIdList().equals(o.getIdList()));
        }
        return false;
    }

    public static SpeakerBean getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setDefaultInstance(SpeakerBean defaultInstance) {
        DEFAULT_INSTANCE = defaultInstance;
    }

    static {
        // Runs after DEFAULT_INSTANCE is initialized, because static parts execute in textual
        // order; it gives the fallback its text and the default type.
        SpeakerBean.getDefaultInstance().setContent("超多福利，尽在琥珀大玩家专区~");
        SpeakerBean.getDefaultInstance().setType(SpeakerBean.TYPE_DEFAULT);
    }
}
