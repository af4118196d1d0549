/*
 * A TribeMessage that adds a thread title under tag 11, leaving the base tags 1 to 4 intact.
 */
package com.oppo.game.sdk.domain.dto.message.tribe;

import io.protostuff.Tag;

public class LikeMsg extends TribeMessage {
    @Tag(11)
    private String threadTitle;

    public String getThreadTitle() {
        return threadTitle;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }
}
