/*
 * Pairs a messageId string with a boxed Boolean reportFlag, at tags 1 and 2. reportFlag can be
 * true, false, or null when unset.
 */
package com.oppo.game.helper.domain.vo;

import io.protostuff.Tag;

public class NoticeReddotBO {
    @Tag(1)
    private String messageId;
    @Tag(2)
    private Boolean reportFlag;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Boolean getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(Boolean reportFlag) {
        this.reportFlag = reportFlag;
    }
}
