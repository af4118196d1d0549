package com.nearme.gamecenter.sdk.framework.ui.widget;

/**
 * What a CustomTagView shows: the tag text and its text and background colours (ARGB).
 */
public class TagHolder {

    private final String txt;
    private final int txtColor;
    private final int bgColor;

    public TagHolder(String txt, int txtColor, int bgColor) {
        this.txt = txt;
        this.txtColor = txtColor;
        this.bgColor = bgColor;
    }

    public String getTxt() {
        return txt;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
