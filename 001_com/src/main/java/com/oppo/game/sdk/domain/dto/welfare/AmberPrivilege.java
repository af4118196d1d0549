/*
 * Holds one privilege entry as seven string fields. Each field is read and written through a plain
 * getter and setter pair with no checks, so any of them may be null or empty. The @Tag numbers 1
 * to 7 are the protostuff field numbers, so the serialized form depends on them and not on the
 * field order or names. toString prints every field in single quotes, giving a readable form for
 * logs.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

/**
 * level and welfareId are strings here, while AmberUpgradeStatusResp keeps welfareId as an
 * Integer. A caller moving a welfare id between the two must convert it and handle text that is
 * not a number.
 */
public class AmberPrivilege {
    /**
     * Renumbering or reusing a tag changes how already serialized data maps onto these fields.
     */
    @Tag(1)
    private String privilegeType;
    @Tag(2)
    private String welfarePrivilegeName;
    @Tag(3)
    private String welfarePrivilegeIcon;
    @Tag(4)
    private String welfarePrivilegeIntroduction;
    @Tag(5)
    private String welfarePrivilegeDesc;
    @Tag(6)
    private String level;
    @Tag(7)
    private String welfareId;

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getWelfarePrivilegeName() {
        return welfarePrivilegeName;
    }

    public void setWelfarePrivilegeName(String welfarePrivilegeName) {
        this.welfarePrivilegeName = welfarePrivilegeName;
    }

    public String getWelfarePrivilegeIcon() {
        return welfarePrivilegeIcon;
    }

    public void setWelfarePrivilegeIcon(String welfarePrivilegeIcon) {
        this.welfarePrivilegeIcon = welfarePrivilegeIcon;
    }

    public String getWelfarePrivilegeIntroduction() {
        return welfarePrivilegeIntroduction;
    }

    public void setWelfarePrivilegeIntroduction(String welfarePrivilegeIntroduction) {
        this.welfarePrivilegeIntroduction = welfarePrivilegeIntroduction;
    }

    public String getWelfarePrivilegeDesc() {
        return welfarePrivilegeDesc;
    }

    public void setWelfarePrivilegeDesc(String welfarePrivilegeDesc) {
        this.welfarePrivilegeDesc = welfarePrivilegeDesc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    @Override
    public String toString() {
        return "AmberPrivilege{" +
                "privilegeType='" + privilegeType + '\'' +
                ", welfarePrivilegeName='" + welfarePrivilegeName + '\'' +
                ", welfarePrivilegeIcon='" + welfarePrivilegeIcon + '\'' +
                ", welfarePrivilegeIntroduction='" + welfarePrivilegeIntroduction + '\'' +
                ", welfarePrivilegeDesc='" + welfarePrivilegeDesc + '\'' +
                ", level='" + level + '\'' +
                ", welfareId='" + welfareId + '\'' +
                '}';
    }
}
