/*
 * Holds the display data for one game: a show flag, button text, package name, id, icon, display
 * type and name. Every field is a nullable wrapper or string serialized under its protostuff tag.
 */
package com.oppo.game.sdk.domain.dto.cloudgaming;

import io.protostuff.Tag;

public class PreinstallAddCloudGameDto {

    /**
     * This is a Boolean, not a boolean, so an unset value stays null and callers that unbox it
     * need a null check.
     */
    @Tag(1)
    private Boolean show;

    @Tag(2)
    private String btnText;

    @Tag(3)
    private String pkgName;

    @Tag(4)
    private Long gameId;

    @Tag(5)
    private String gameIcon;

    /**
     * This is a raw Integer, and no mapping of its values is defined here.
     */
    @Tag(6)
    private Integer displayType;

    @Tag(7)
    private String gameName;

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }


    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
