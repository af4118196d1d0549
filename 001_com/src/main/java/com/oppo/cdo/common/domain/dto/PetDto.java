/*
 * Holds the display state of one pet as eight protostuff-tagged fields, each with a plain getter
 * and setter that store values as given with no checks. Tags 1 to 8 fix each field's slot in the
 * serialized form, so renaming a field is harmless but renumbering or reusing a tag breaks data
 * written earlier.
 */
package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

import java.util.Map;

public class PetDto {

    /**
     * Primitive, so an unset id reads as 0 rather than null.
     */
    @Tag(1)
    private long petId;

    /**
     * 我的关闭开关
     */
    @Tag(2)
    private int petSwitch;

    /**
     * 宠物状态，默认0
     */
    @Tag(3)
    private int status;

    /**
     * 宠物状态描述
     */
    @Tag(4)
    private String statusDesc;

    @Tag(5)
    private String backgroundImage;

    /**
     * 宠物默认形象
     */
    @Tag(6)
    private String stateImage;

    /**
     * 游戏跳转链接
     */
    @Tag(7)
    private String gameJumpUrl;
    /**
     * 备用扩展字段
     */
    @Tag(8)
    private Map<String, String> ext;

    public long getPetId() {
        return petId;
    }

    public void setPetId(long petId) {
        this.petId = petId;
    }

    /**
     * Any int is accepted; no set of allowed values is enforced here.
     */
    public int getPetSwitch() {
        return petSwitch;
    }

    public void setPetSwitch(int petSwitch) {
        this.petSwitch = petSwitch;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getStateImage() {
        return stateImage;
    }

    public void setStateImage(String stateImage) {
        this.stateImage = stateImage;
    }

    public String getGameJumpUrl() {
        return gameJumpUrl;
    }

    public void setGameJumpUrl(String gameJumpUrl) {
        this.gameJumpUrl = gameJumpUrl;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show through getExt.
     */
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Strings are quoted, null fields print as null, and ext uses the map's own toString.
        return "PetDto{" + "petId=" + petId + ", petSwitch=" + petSwitch + ", status=" + status
                + ", statusDesc='" + statusDesc + '\'' + ", backgroundImage='" + backgroundImage + '\''
                + ", stateImage='" + stateImage + '\'' + ", gameJumpUrl='" + gameJumpUrl + '\'' + ", ext=" + ext + '}';
    }
}
