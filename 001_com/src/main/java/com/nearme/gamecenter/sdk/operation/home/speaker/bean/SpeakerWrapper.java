/*
 * Groups one refresh's speaker messages with a shared display limit, in a serializable form that
 * SpeakerRepository saves as JSON. When built from a server response, every bean gets the
 * response's show count as its maxCount. When built from a collection, that collection is kept as
 * it is.
 */
package com.nearme.gamecenter.sdk.operation.home.speaker.bean;

import com.oppo.game.sdk.domain.dto.speaker.SpeakerDto;
import com.oppo.game.sdk.domain.dto.speaker.SpeakerResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SpeakerWrapper implements Serializable {

    private Collection<SpeakerBean> mSpeakerBeanCollection = new ArrayList<>();

    /**
     * Stays at the bean default of 3 unless a constructor or setMaxCount replaces it.
     */
    private int mMaxCount = SpeakerBean.DEFAULT_MAX_COUNT;

    public SpeakerWrapper() {
    }

    public SpeakerWrapper(SpeakerResp speakerResp) {
        this.mMaxCount = speakerResp.getShowCounts();
        mSpeakerBeanCollection = new ArrayList<>();

        // The message list is iterated directly, so a response must carry a non-null list.
        for (SpeakerDto speakerDto : speakerResp.getMessageList()) {
            mSpeakerBeanCollection.add(new SpeakerBean(speakerDto, mMaxCount));
        }
    }

    public SpeakerWrapper(Collection<SpeakerBean> speakerBeanCollection, int maxCount) {
        this.mSpeakerBeanCollection = speakerBeanCollection;
        this.mMaxCount = maxCount;
    }

    public Collection<SpeakerBean> getSpeakerBeanCollection() {
        return mSpeakerBeanCollection;
    }

    public void setSpeakerBeanCollection(Collection<SpeakerBean> speakerBeanCollection) {
        // Keeps the passed collection itself, not a copy. SpeakerRepository passes its live deque
        // here, so the wrapper follows later queue changes.
        this.mSpeakerBeanCollection = speakerBeanCollection;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("SpeakerWrapper{");
        result.append("maxCount=");
        result.append(mMaxCount);
        result.append(", ");
        for (SpeakerBean speakerBean : mSpeakerBeanCollection) {
            result.append(speakerBean.toString());
            result.append("\n");
        }
        result.append("}");
        return result.toString();
    }
}
