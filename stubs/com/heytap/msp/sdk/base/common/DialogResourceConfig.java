/*
 * Stand-in for the MSP SDK's texts of its "install the service app" dialog (outside code).
 */
package com.heytap.msp.sdk.base.common;

public class DialogResourceConfig {
    private final String title;
    private final String content;
    private final String customContent;
    private final String sureText;
    private final String cancelText;

    public DialogResourceConfig(String title, String content, String customContent, String sureText, String cancelText) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCustomContent() { return customContent; }
    public String getSureText() { return sureText; }
    public String getCancelText() { return cancelText; }
}
