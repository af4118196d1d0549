/*
 * Combines a user part, a level part and a privilege part on top of ResultDto's result code and
 * message. The two-argument constructor fills only the ResultDto part and leaves all three parts
 * null.
 */
package com.oppo.game.sdk.domain.dto.amber;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class AmberPrivilegeResp extends ResultDto {

    /**
     * Tags start at 11 here, so any new field needs a number not used by these three or by
     * ResultDto.
     */
    @Tag(11)
    private AmberUserMsg amberUserMsg;

    @Tag(12)
    private AmberLevelMsg amberLevelMsg;

    @Tag(13)
    private AmberPrivilegeMsg amberPrivilegeMsg;

    public AmberPrivilegeResp() {
    }

    public AmberPrivilegeResp(final String resultCode, final String msg) {
        super(resultCode, msg);
    }

    public AmberUserMsg getAmberUserMsg() {
        return amberUserMsg;
    }

    public void setAmberUserMsg(final AmberUserMsg amberUserMsg) {
        this.amberUserMsg = amberUserMsg;
    }

    public AmberLevelMsg getAmberLevelMsg() {
        return amberLevelMsg;
    }

    public void setAmberLevelMsg(final AmberLevelMsg amberLevelMsg) {
        this.amberLevelMsg = amberLevelMsg;
    }

    public AmberPrivilegeMsg getAmberPrivilegeMsg() {
        return amberPrivilegeMsg;
    }

    public void setAmberPrivilegeMsg(final AmberPrivilegeMsg amberPrivilegeMsg) {
        this.amberPrivilegeMsg = amberPrivilegeMsg;
    }

    @Override
    public String toString() {
        // Prints the three parts, a closing brace and a space, then ResultDto's toString, so unset
        // parts appear as null.
        return "AmberPrivilegeResp{" +
                "amberUserMsg=" + amberUserMsg +
                ", amberLevelMsg=" + amberLevelMsg +
                ", amberPrivilegeMsg=" + amberPrivilegeMsg +
                "} " + super.toString();
    }
}
