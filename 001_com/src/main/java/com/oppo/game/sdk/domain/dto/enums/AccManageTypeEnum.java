/*
 * Fixes each constant with four final strings: a type key, a main title, a main-title description
 * and a subtitle, all read through getters. The enum offers no lookup by type, so callers compare
 * getType() themselves.
 */
package com.oppo.game.sdk.domain.dto.enums;

/**
 * @description 账号管理类型
 */
public enum AccManageTypeEnum {

    NICK_NAME("nick_name", "账号昵称", "", ""),
    /**
     * BIND_PHONE, GAME_ID and GAME_ROLE are the only entries with a non-empty subtitle.
     */
    BIND_PHONE("bind_phone", "绑定手机号", "", "更换手机号"),
    REALNAME("realname", "实名认证信息", "", ""),
    THIRD_PART_BIND("infoBinding", "三方信息绑定", "", ""),
    EMERGENCY_CONTACT("emerContacts", "紧急联系人", "", ""),
    GAME_ID("game_id", "当前游戏 ID", "", "切换游戏 ID"),
    GAME_ROLE("game_role", "当前游戏角色", "", "角色查询"),
    /**
     * ACCOUNT_APPEAL is the only entry with a non-empty main-title description.
     */
    ACCOUNT_APPEAL("account_appeal", "账号申诉", "账号被盗/丢失、重置账号密码可通过账号申诉找回账号和密码", ""),
    CUSTOM_SERVICE("custom_service", "自助客服", "", ""),
    LOGOUT("logout", "退出账号", "", "");

    private final String type;
    private final String mainTitle;
    private final String mainTitleDes;
    private final String subTitle;

    AccManageTypeEnum(String type, String mainTitle, String mainTitleDes, String subTitle) {
        this.type = type;
        this.mainTitle = mainTitle;
        this.mainTitleDes = mainTitleDes;
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getMainTitleDes() {
        return mainTitleDes;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
