package com.nearme.gamecenter.sdk.framework.ui.widget;

/**
 * What a CustomTagView shows: the tag text and its text and background colours (ARGB).
 */
public class TagHolder {

    private String txt;
    private int txtColor;
    private int bgColor;

    public TagHolder(String txt, int txtColor, int bgColor) {
        this.txt = txt;
        this.txtColor = txtColor;
        this.bgColor = bgColor;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
