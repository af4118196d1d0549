/*
 * A protostuff request body of four strings, token, pkgName, actType and messageId, at tags 1 to
 * 4. Each stays null until its setter runs, and the class checks no values.
 */
package com.oppo.game.helper.domain.req;

import io.protostuff.Tag;

public class NoticeReddotReportReq {
    /**
     * Field order matches tag order; a new field needs a new tag number.
     */
    @Tag(1)
    private String token;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private String actType;
    @Tag(4)
    private String messageId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
