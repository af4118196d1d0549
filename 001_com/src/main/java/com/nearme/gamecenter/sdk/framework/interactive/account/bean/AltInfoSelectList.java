/*
 * Pairs a list of a user's AltInfo roles with the role chosen from it. Both are stored exactly as
 * passed, and nothing checks that the selected entry is in the list or that either value is
 * non-null.
 */
package com.nearme.gamecenter.sdk.framework.interactive.account.bean;

import java.util.ArrayList;

public class AltInfoSelectList {
    AltInfo selectedAltInfo;
    ArrayList<AltInfo> altInfoList;

    public AltInfoSelectList() {
    }

    public AltInfoSelectList(AltInfo selectedAltInfo, ArrayList<AltInfo> altInfoList) {
        this.selectedAltInfo = selectedAltInfo;
        this.altInfoList = altInfoList;
    }

    public AltInfo getSelectedAltInfo() {
        return selectedAltInfo;
    }

    public void setSelectedAltInfo(AltInfo selectedAltInfo) {
        this.selectedAltInfo = selectedAltInfo;
    }

    public ArrayList<AltInfo> getAltInfoList() {
        return altInfoList;
    }

    public void setAltInfoList(ArrayList<AltInfo> altInfoList) {
        this.altInfoList = altInfoList;
    }
}
