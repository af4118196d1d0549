/*
 * Groups up to four notification payloads, one per prompt situation, for protostuff serialization.
 * Each slot is independent and may stay null. The getters return the stored object itself, so
 * changes made through it show in the wrapper. Each slot is declared with the base type, so it can
 * also hold a BookingAppNotificationInfoDto.
 */
package com.oppo.cdo.common.domain.dto.push;

import io.protostuff.Tag;

/**
 * 通知的类型定义：{@link BaseAppNotificationInfoDto}
 */
public class AppNotificationInfoWrapDto {
    /**
     * 前台安装提示
     */
    @Tag(1)
    private BaseAppNotificationInfoDto foregroundInstalledInfo;

    /**
     * 后台安装提示
     */
    @Tag(2)
    private BaseAppNotificationInfoDto backgroundInstalledInfo;

    /**
     * 更新提示
     */
    @Tag(3)
    private BaseAppNotificationInfoDto updatedInfo;

    /**
     * 检查更新提示
     */
    @Tag(4)
    private BaseAppNotificationInfoDto checkUpdatesInfo;

    public BaseAppNotificationInfoDto getForegroundInstalledInfo() {
        return foregroundInstalledInfo;
    }

    public void setForegroundInstalledInfo(BaseAppNotificationInfoDto foregroundInstalledInfo) {
        this.foregroundInstalledInfo = foregroundInstalledInfo;
    }

    public BaseAppNotificationInfoDto getBackgroundInstalledInfo() {
        return backgroundInstalledInfo;
    }

    public void setBackgroundInstalledInfo(BaseAppNotificationInfoDto backgroundInstalledInfo) {
        this.backgroundInstalledInfo = backgroundInstalledInfo;
    }

    public BaseAppNotificationInfoDto getUpdatedInfo() {
        return updatedInfo;
    }

    public void setUpdatedInfo(BaseAppNotificationInfoDto updatedInfo) {
        this.updatedInfo = updatedInfo;
    }

    public BaseAppNotificationInfoDto getCheckUpdatesInfo() {
        return checkUpdatesInfo;
    }

    public void setCheckUpdatesInfo(BaseAppNotificationInfoDto checkUpdatesInfo) {
        this.checkUpdatesInfo = checkUpdatesInfo;
    }

    @Override
    public String toString() {
        // A null slot prints as slot=null. A booking subclass instance uses its overridden
        // toString, which omits the base fields such as title and type.
        return "AppNotificationInfoWrapDto{" +
                "foregroundInstalledInfo=" + foregroundInstalledInfo +
                ", backgroundInstalledInfo=" + backgroundInstalledInfo +
                ", updatedInfo=" + updatedInfo +
                ", checkUpdatesInfo=" + checkUpdatesInfo +
                '}';
    }
}
