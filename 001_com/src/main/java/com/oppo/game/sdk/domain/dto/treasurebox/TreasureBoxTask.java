/*
 * One task inside a treasure box group, with its type, id, name, picture, descriptive text, an int
 * content value and the nested TreasureBoxAward it grants. TreasureBoxResp holds these in a list
 * of lists. TreasureBoxAwardReq carries int taskId and taskType fields of the same names.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import io.protostuff.Tag;

public class TreasureBoxTask {
    @Tag(1)
    private int taskType;
    /**
     * award is a nested message encoded with its own tags 1 to 3. It is null when absent, so
     * callers must check it before reading its status.
     */
    @Tag(2)
    private TreasureBoxAward award;
    /**
     * taskContent is an int, not text; the text for a task is held in taskName and taskDocument.
     */
    @Tag(3)
    private int taskContent;
    @Tag(4)
    private int taskId;
    @Tag(5)
    private String taskName;
    @Tag(6)
    private String taskPicUrl;
    @Tag(7)
    private String taskDocument;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public TreasureBoxAward getAward() {
        return award;
    }

    public void setAward(TreasureBoxAward award) {
        this.award = award;
    }

    public int getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(int taskContent) {
        this.taskContent = taskContent;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskPicUrl() {
        return taskPicUrl;
    }

    public void setTaskPicUrl(String taskPicUrl) {
        this.taskPicUrl = taskPicUrl;
    }

    public String getTaskDocument() {
        return taskDocument;
    }

    public void setTaskDocument(String taskDocument) {
        this.taskDocument = taskDocument;
    }
}
