/*
 * Request naming which task award to claim: a token, a package name, and the activity, task and
 * task type ids. It has no ResultDto base, and its tags run from 1 to 5.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import io.protostuff.Tag;

public class TreasureBoxAwardReq {
    /**
     * token and pkgName are stored exactly as passed; this class makes no null or empty check on
     * them.
     */
    @Tag(1)
    private String token;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private int actId;
    @Tag(4)
    private int taskId;
    @Tag(5)
    private int taskType;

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

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
