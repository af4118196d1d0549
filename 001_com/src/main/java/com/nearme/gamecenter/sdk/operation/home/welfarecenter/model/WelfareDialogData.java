/*
 * A plain mutable holder with a getter and setter per field and no checks; it only carries values
 * from whoever fills it to whoever builds the dialog.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.model;

/**
 * Text of a welfare popup: title, body (may hold HTML), and for each of the two buttons its
 * label and the address it opens.
 */
public class WelfareDialogData {

    /**
     * Every field starts null and stays null until set, so readers must cope with a missing title,
     * label or address.
     */
    private String title;
    private String content;
    private String leftButtonText;
    /**
     * Each address belongs with the button text above it; the left and right pairs are set
     * independently of each other.
     */
    private String leftJumpUrl;
    private String rightButtonText;
    private String rightJumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public String getLeftJumpUrl() {
        return leftJumpUrl;
    }

    public void setLeftJumpUrl(String leftJumpUrl) {
        this.leftJumpUrl = leftJumpUrl;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public String getRightJumpUrl() {
        return rightJumpUrl;
    }

    public void setRightJumpUrl(String rightJumpUrl) {
        this.rightJumpUrl = rightJumpUrl;
    }
}
