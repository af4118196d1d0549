package com.oppo.game.sdk.domain.dto.ad;

import java.util.List;

import io.protostuff.Tag;

/**
 * The tracking addresses of an ad for one kind of event (type: 1 shown, 5 closed by the exit...):
 * each is called once when that event happens.
 */
public class AdTrack {

    @Tag(1)
    private int type;

    @Tag(2)
    private List<String> urls;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
