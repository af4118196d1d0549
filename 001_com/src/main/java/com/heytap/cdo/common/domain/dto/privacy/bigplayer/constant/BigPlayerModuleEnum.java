/*
 * Enumerates the 14 module kinds, with ids 1 to 14, each mapped to the tab section it belongs to.
 * Setters exist on the constants, so changing one alters that shared constant for every user in
 * the running program.
 */
package com.heytap.cdo.common.domain.dto.privacy.bigplayer.constant;

/**
 * 大玩家模块定义
 */
public enum BigPlayerModuleEnum {
    USER_ASSETS(1, "个人资产", BigPlayerTabSectionEnum.HEAD_OP),
    KEBI_SECKILL(2, "可币券秒杀", BigPlayerTabSectionEnum.DAILY_WELFARE),
    KEBI_WELFARE_WEEKLY(3, "可币券周福利", BigPlayerTabSectionEnum.AMBER_WELFARE),
    LOTTERY_PANEL(4, "抽奖面板", BigPlayerTabSectionEnum.DAILY_WELFARE),
    OPERATIONAL(5, "运营位", BigPlayerTabSectionEnum.DAILY_WELFARE),
    GAME_TIME_AWARD(6, "玩游戏得游币", BigPlayerTabSectionEnum.DAILY_WELFARE),
    BANNER(7, "banner位", BigPlayerTabSectionEnum.HEAD_OP),
    MONTHLY_RECHARGE_REBATE(8, "月充值返利", BigPlayerTabSectionEnum.AMBER_WELFARE),
    NEW_GAME_FUND(9, "新游基金", BigPlayerTabSectionEnum.AMBER_WELFARE),
    /**
     * VIP_PANEL is the only module with no section, so getSectionEnum returns null for it and code
     * that groups modules by section must handle that.
     */
    VIP_PANEL(10, "琥珀会员面板", null),

    GAME_GIFT(11, "游戏礼包", BigPlayerTabSectionEnum.DAILY_WELFARE),
    PURCHASE_DEVICE_BENEFIT(12, "购机福利", BigPlayerTabSectionEnum.AMBER_WELFARE),
    AMBER_LEVEL_UPGRADE_BENEFIT(13, "升级福利", BigPlayerTabSectionEnum.AMBER_WELFARE),
    DEVICE_TRADE_IN(14, "以旧换新", BigPlayerTabSectionEnum.AMBER_WELFARE);







    private int moduleId;
    private String desc;

    private BigPlayerTabSectionEnum sectionEnum;

    BigPlayerModuleEnum(int moduleId, String desc, BigPlayerTabSectionEnum sectionEnum) {
        this.moduleId = moduleId;
        this.desc = desc;
        this.sectionEnum = sectionEnum;
    }


    public int getModuleId() {
        return moduleId;
    }

    /**
     * Enum constants are singletons, so this setter changes the id seen everywhere for that
     * constant, and lookups by id see the new value.
     */
    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BigPlayerTabSectionEnum getSectionEnum() {
        return sectionEnum;
    }

    public void setSectionEnum(BigPlayerTabSectionEnum sectionEnum) {
        this.sectionEnum = sectionEnum;
    }

    /**
     * The final super.toString() is Enum's own, which appends the constant name, so KEBI_SECKILL's
     * text starts with moduleId=2 and ends with KEBI_SECKILL.
     */
    @Override
    public String toString() {
        return "BigPlayerModuleEnum{" +
                "moduleId=" + moduleId +
                ", desc='" + desc +
                ", sectionEnum='" + sectionEnum +
                "} " + super.toString();
    }
}
