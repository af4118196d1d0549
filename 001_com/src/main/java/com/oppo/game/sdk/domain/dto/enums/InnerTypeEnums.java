/*
 * Defines entries with the same four-string layout as AccManageTypeEnum: a type key, a main title,
 * a main-title description and a subtitle. Each is set once by the constructor and exposed through
 * getters.
 */
package com.oppo.game.sdk.domain.dto.enums;

public enum InnerTypeEnums {
    ACCOUNT("account", "账号管理", "", ""),
    AUTH("auth", "实名查询", "", ""),
    VIP("hp_vip", "琥珀大玩家", "", ""),
    /**
     * PLAYER is the only entry with both a description and a subtitle; RED_PKG has a subtitle
     * only.
     */
    PLAYER("player", "畅玩卡", "待激活", "续费"),
    RED_PKG("red_pkg", "我的红包", "", "提现"),
    CUSTOMER_SERVICE("customer_service", "客服", "", ""),
    CONSUMER_DETAIL("consumer_detail", "消费记录", "", ""),
    VERSION("version", "版本号", "", ""),
    ACCOUNT_SHAREING("account_sharing", "游戏好友共享","", "");

    private String type;
    private String mainTitle;
    private String mainTitleDes;

    private String subTitle;

    InnerTypeEnums(String type,String mainTitle,String mainTitleDes, String subTitle) {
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
